/*
 * Lists fund request transactions in a RecyclerView. Each row shows a reformatted date, labelled
 * amount, payment mode and payment type, plus a status label whose text and colour depend on the
 * status constant. updateData swaps in a new list and rebinds every row; there is no per-item
 * diffing.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.network.models.FundRequestTransactionPojo

class FundTransactionAdapter(private var data: ArrayList<FundRequestTransactionPojo>) : RecyclerView.Adapter<FundTransactionAdapter.MyViewHolder>() {
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById<TextView>(R.id.mDate)!!
        val amount: TextView = itemView.findViewById<TextView>(R.id.mAmount)!!
        val details: TextView = itemView.findViewById<TextView>(R.id.mDescription)!!
        val status: TextView = itemView.findViewById<TextView>(R.id.mStatus)!!
        val mode: TextView = itemView.findViewById<TextView>(R.id.mMode)!!
        val type: TextView = itemView.findViewById<TextView>(R.id.mType)!!

    }

    private var activity: Activity? = null

    private var tempCounter = 1
    /**
     * The parser expects the server's date-time text. The formatter keeps only day, full month
     * name and year, so the time of day is dropped. The month name follows the device's default
     * locale.
     */
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fund_transaction, parent, false)

        return MyViewHolder(v)
    }

    var mExpandedPosition = -1
    var previousExpandedPosition = -1

    /**
     * Stores the caller's list reference as is, so later changes to that list show only after
     * another notify call.
     */
    fun updateData(data: ArrayList<FundRequestTransactionPojo>){
        this.data = data
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pojo = data[position]
        // SimpleDateFormat.parse throws ParseException when the text does not match the parser
        // pattern. That would surface during binding.
        holder.date.text = mDateFormater.format(mDateParcer.parse(pojo.date))
        holder.amount.text = "Amount: ${pojo.amount}"
        holder.mode.text = "Payment Mode: ${pojo.paymentMode}"
        holder.type.text = "Payment Type: ${pojo.paymentType}"
        // Text and colour are both set in every branch because a recycled status view keeps
        // whatever colour an earlier row gave it.
        holder.status.apply {
            when(pojo.status){
                Constants.FUND_STATUS_ACCEPTED ->{
                    text = "Accepted"
                    setTextColor(Color.GREEN)
                }

                Constants.FUND_STATUS_PENDING ->{
                    text = "Pending"
                    setTextColor(Color.LTGRAY)
                }
                Constants.FUND_STATUS_REJECTED ->{
                    text = "Rejected"
                    setTextColor(Color.RED)
                }
                else ->{
                    text = "Pending"
                    setTextColor(Color.RED)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


}
