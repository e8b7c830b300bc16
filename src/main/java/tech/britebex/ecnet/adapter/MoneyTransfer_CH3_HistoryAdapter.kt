/*
 * Shows money-transfer report records in a RecyclerView, one record per row inflated from
 * item_moneytransfer_ch3report. onCreateViewHolder builds a row and its MyViewHolder, which looks
 * up the row's text views once. onBindViewHolder then fills those views from the record at the
 * given position, turning the numeric status into a label and color and writing the money fields
 * as whole numbers. The adapter keeps the list it was given and reads it on every bind, and
 * addData grows that same list and asks the RecyclerView to rebind all rows.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.network.models.MoneyTransferReportData
import tech.britebex.ecnet.network.models.MoneyTransferCh3ReportData

/**
 * Each row binds one MoneyTransferCh3ReportData from data at bind time, and getItemCount reads
 * data.size, so changes to the list show only after a notify call.
 */
class MoneyTransfer_CH3_HistoryAdapter(private var activity: Activity, private var data:  ArrayList<MoneyTransferCh3ReportData>) : RecyclerView.Adapter<MoneyTransfer_CH3_HistoryAdapter.MyViewHolder>(){
    private var dataTemp: ArrayList<MoneyTransferReportData>?=null
    private var tempCounter = 1
    private val mDateParcer:SimpleDateFormat
    private val mDateFormater:SimpleDateFormat
    var mExpandedPosition = -1
    var previousExpandedPosition = -1

    init {
        mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
        mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row layout params that suit the list.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_moneytransfer_ch3report, parent,false)
        return  MyViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Logs the list size at error level on every bind, so it runs once for each row that
        // scrolls into view.
        Log.e("test size", data.size.toString())
        // position comes from the RecyclerView and stays below getItemCount, which is data.size,
        // so the index is in range as long as the list only changes together with a notify call.
        val datum = data[position]

        holder.mtransactionid.text = datum.clientTransactionNumber
        holder.mVendorid.text = datum.vendorTransaction

        // status codes: 1 success, 2 fail, 0 and 888 pending, 999 refund; any other code, or
        // none, shows no status
        if(datum.status==1){
            // Each branch sets both text and color, because a recycled row keeps the color of the
            // last item bound to it; the final else clears only the text.
            holder.mAmount.text = "Success"
            holder.mAmount.setTextColor(ContextCompat.getColor(activity, R.color.colorSuccessGreen))

        }else if(datum.status==2){
            holder.mAmount.text = "Fail"
            holder.mAmount.setTextColor(ContextCompat.getColor(activity, R.color.colorFailureRed))

        }else if(datum.status==0){
            holder.mAmount.text = "Pending"
            holder.mAmount.setTextColor(ContextCompat.getColor(activity, R.color.colorLightGray))

        }else if(datum.status==999){
            holder.mAmount.text = "Refund"
            holder.mAmount.setTextColor(ContextCompat.getColor(activity, R.color.colorLightGray))

        }else if(datum.status==888){
            holder.mAmount.text = "Pending"
            holder.mAmount.setTextColor(ContextCompat.getColor(activity, R.color.colorLightGray))

        }else{
            holder.mAmount.text = ""
        }
        // viewDate is put on screen as given, without going through the date formatters.
        holder.mdate.text = datum.viewDate
        holder.mRemitte.text = datum.number
        // With no bank the text is emptied, so a reused row does not show the previous item's
        // value.
        if(datum.bank!=null){
            holder.mbeneficiary.text = datum.bank.toString()
        }else{
            holder.mbeneficiary.text = ""
        }

        holder.mAccountnumber.text = datum.ifsc
        // Each money value goes through toInt() before toString(), so it shows with no fractional
        // digits.
        holder.mbank.text = datum.openingBalance.toInt().toString()
        holder.mopeningbalance.text = datum.amount.toInt().toString()
        holder.mDeductedamount.text = datum.closingBalance.toInt().toString()
        // As with bank, a null deductedAmount empties the text.
        if(datum.deductedAmount!=null){
            holder.mStatus.text = datum.deductedAmount.toInt().toString()
        }else{
            holder.mStatus.text = ""
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    /** Appends a further page to the shown list. */
    fun addData(data: List<MoneyTransferCh3ReportData>) {
        // this.data is the list passed to the constructor, not the parameter, so the caller's list
        // grows too; notifyDataSetChanged then makes every visible row rebind.
        this.data.addAll(data)
        notifyDataSetChanged()
    }
    /**
     * Holds the row's text views, found once when the row is created so that each bind only sets
     * text.
     */
    class MyViewHolder(itemView:View): RecyclerView.ViewHolder(itemView){
        val mtransactionid:TextView = itemView.findViewById(R.id.tv_transactionid)
        val mVendorid:TextView = itemView.findViewById(R.id.tv_vendorid)
        val mdate: TextView = itemView.findViewById(R.id.tv_datetrxn)
        val mRemitte: TextView = itemView.findViewById(R.id.tv_monyremitte)
        val mbeneficiary: TextView = itemView.findViewById(R.id.tv_mnybeneficiary)
        val mAccountnumber: TextView = itemView.findViewById(R.id.tv_mnyaccount)
        val mbank: TextView = itemView.findViewById(R.id.tv_mnybank)
        val mopeningbalance: TextView = itemView.findViewById(R.id.tv_mnyopeningbalance)
        val mAmount: TextView = itemView.findViewById(R.id.tv_mnyamount)
        val mStatus: TextView = itemView.findViewById(R.id.tv_mnystatus)
        val mDeductedamount: TextView = itemView.findViewById(R.id.tv_mnydeducted)

    }
}
