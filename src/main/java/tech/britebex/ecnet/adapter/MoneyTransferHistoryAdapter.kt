/*
 * Binds a list of money transfer records to item_moneytransferreport rows. onCreateViewHolder
 * inflates a row, and MyViewHolder finds its thirteen TextViews once per row. onBindViewHolder
 * then fills those views from the record at the given position, turning the status code into a
 * label and a colour looked up through the activity passed in. addData appends to the same
 * ArrayList given to the constructor, so the caller's list grows too, and then refreshes every
 * row.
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

/**
 * One item_moneytransferreport row per MoneyTransferReportData transfer record, in list order.
 */
class MoneyTransferHistoryAdapter( private var activity: Activity, private var data: ArrayList<MoneyTransferReportData>) : RecyclerView.Adapter<MoneyTransferHistoryAdapter.MyViewHolder>() {


    private var dataTemp: ArrayList<MoneyTransferReportData>? = null

    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    var mExpandedPosition: Int = -1
    var previousExpandedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoneyTransferHistoryAdapter.MyViewHolder {


        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_moneytransferreport, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MoneyTransferHistoryAdapter.MyViewHolder, position: Int) {
        Log.e("test size", "" + data.size)
        // RecyclerView passes a position below getItemCount, which is data.size, so this index
        // stays in range.
        val datum = data[position]
        holder.mtransactionid.text = datum.clientTransactionNumber
        holder.mVendorid.text = datum.vendorTransaction

        // Status codes: 1 is Success (green), 2 is Fail (red), 0 and 888 are Pending (gray), 999
        // is Refund (gray). Any other code, or none, shows no status.
        if(datum.status == 1){
            // Each matched branch sets the colour along with the text, because a recycled row
            // would otherwise keep the colour of its earlier status. For example, a row reused
            // from a Fail record and bound to status 1 turns from red to green.
            holder.mStatus.text = "Success"
            holder.mStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorSuccessGreen))
        }
        else if(datum.status == 2){
            holder.mStatus.text = "Fail"
            holder.mStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorFailureRed))
        }
        else if(datum.status == 0){
            holder.mStatus.text = "Pending"
            holder.mStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorLightGray))
        }
        else if(datum.status == 999){
            holder.mStatus.text = "Refund"
            holder.mStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorLightGray))
        }
        else if(datum.status == 888){
            holder.mStatus.text = "Pending"
            holder.mStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorLightGray))
        }
        else
            holder.mStatus.text = ""

        // The amount and the three balance fields below are displayed through toInt; a null
        // deducted amount shows nothing.
        holder.mAmount.text = datum.amount.toInt().toString()
        // The date is shown as the record holds it; this method does no parsing or reformatting.
        holder.mdate.text = datum.viewDate
        holder.mRemitte.text = datum.remittee

        holder.mbeneficiary.text = datum.number
        // When bank is null the field is emptied, so a recycled row does not keep the bank text
        // it showed before.
        if(datum.bank != null)
            holder.mbank.text = datum.bank.toString()
        else
            holder.mbank.text = ""

        holder.mifsc.text = datum.ifsc
        holder.mAccountnumber.text = datum.number

        holder.mopeningbalance.text = datum.openingBalance.toInt().toString()
        holder.mDeductedamount.text = if (datum.deductedAmount != null) datum.deductedAmount.toInt().toString() else ""
        holder.mclosingbalance.text = datum.closingBalance.toInt().toString()



    }

    override fun getItemCount(): Int {
        // The count is read live from data, so rows appended by addData are counted once the
        // adapter is notified.
        return data.size
    }

    /** Appends a further page to the shown list. */
    fun addData(data: List<MoneyTransferReportData>) {
        this.data.addAll(data)
        // notifyDataSetChanged rebinds every visible row, not only the appended range. Without
        // this call the new records would not appear.
        notifyDataSetChanged()
    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup uses !!, so a layout that lacks any of these ids fails when the holder is
         * built rather than later during binding.
         */
        val mtransactionid: TextView = itemView.findViewById<TextView>(R.id.tv_transactionid)!!
        val mVendorid: TextView = itemView.findViewById<TextView>(R.id.tv_vendorid)!!
        val mdate: TextView = itemView.findViewById<TextView>(R.id.tv_datetrxn)!!
        val mRemitte: TextView = itemView.findViewById<TextView>(R.id.tv_monyremitte)!!
        val mbeneficiary: TextView = itemView.findViewById<TextView>(R.id.tv_mnybeneficiary)!!
        val mAccountnumber: TextView = itemView.findViewById<TextView>(R.id.tv_mnyaccount)!!
        val mbank: TextView = itemView.findViewById<TextView>(R.id.tv_mnybank)!!
        val mifsc: TextView = itemView.findViewById<TextView>(R.id.tv_mnyifsc)!!
        val mopeningbalance: TextView = itemView.findViewById<TextView>(R.id.tv_mnyopeningbalance)!!
        val mAmount: TextView = itemView.findViewById<TextView>(R.id.tv_mnyamount)!!
        val mStatus: TextView = itemView.findViewById<TextView>(R.id.tv_mnystatus)!!
        val mDeductedamount: TextView = itemView.findViewById<TextView>(R.id.tv_mnydeducted)!!
        val mclosingbalance: TextView = itemView.findViewById<TextView>(R.id.tv_closingbalance)!!
    }


}
