/*
 * Fills a RecyclerView with recharge report rows from a list, one row per entry, inflating
 * item_searchnumber and caching its views in the holder. onBindViewHolder copies each report's
 * date, number, operator, amount and vendor transaction into the row. It also turns the numeric
 * status into a label through getStatus and picks a green or red text colour. The row's dispute
 * button passes the whole report back through the fragment interaction listener, so the hosting
 * screen decides what to open next.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.network.models.MobileReport

class ConsolidatedReportAdapter(
        private var activity: Activity,
        private var data: ArrayList<MobileReport>,
        private val listener: OnFragmentInteractionListener)
    : RecyclerView.Adapter<ConsolidatedReportAdapter.MyViewHolder>() {

    private var tempCounter = 1

    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())

    var mExpandedPosition = RecyclerView.NO_POSITION
    var previousExpandedPosition = RecyclerView.NO_POSITION


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsolidatedReportAdapter.MyViewHolder {
        return ConsolidatedReportAdapter.MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_searchnumber, parent, false))
    }

    override fun onBindViewHolder(holder: ConsolidatedReportAdapter.MyViewHolder, position: Int) {
        val mobileReport = data[position]

        holder.date.text = mobileReport.date
        holder.mMobile.text = mobileReport.number
        holder.operator.text = mobileReport.operatorName
        holder.amount.text = mobileReport.amount
        holder.transactionNumber.text = mobileReport.vendorTransaction

        // A null status shows no status text, while the colour below still takes the red branch.
        if (mobileReport.status != null) {
            holder.status.text = getStatus(mobileReport.status!!)
        } else {
            holder.status.text = ""
        }

        // Only the success code is drawn green. Pending, refund, refunded, unknown codes and null
        // are all drawn red.
        if (mobileReport.status == Constants.RECHARGE_REPORT_SUCCESS) {
            holder.status.setTextColor(ContextCompat.getColor(activity, R.color.colorSuccessGreen))
        } else {
            holder.status.setTextColor(ContextCompat.getColor(activity, R.color.colorFailureRed))
        }

        // Sends the action name "new_complaint" with the report stored under that same key, so the
        // receiver must read it back with that key as a serializable value. The listener captures
        // this row's report, so a recycled holder gets a fresh listener on each bind.
        holder.dispute.setOnClickListener { v: View ->
            listener.onFragmentInteraction("new_complaint", Bundle().apply {
                putSerializable("new_complaint", mobileReport)
            })
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Maps a status code to its display label. Any code not listed shows as "Failed", the same
     * label as an explicit failure.
     */
    private fun getStatus(status: Int): String {
        return when (status) {
            Constants.RECHARGE_REPORT_PENDING -> "Pending"
            Constants.RECHARGE_REPORT_SUCCESS -> "Success"
            Constants.RECHARGE_REPORT_FAILURE -> "Failed"
            Constants.RECHARGE_REPORT_REFUND -> "Refund"
            Constants.RECHARGE_REPORT_REFUNDED -> "Refunded"
            else -> "Failed"
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding only sets text,
     * colour and the click listener.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.mDate)
        val mMobile: TextView = itemView.findViewById(R.id.mMobile)
        val operator: TextView = itemView.findViewById(R.id.mOperator)
        val amount: TextView = itemView.findViewById(R.id.mAmount)
        val transactionNumber: TextView = itemView.findViewById(R.id.mTxnNumber)
        val dispute: Button = itemView.findViewById(R.id.mDisputeButton)
        val status: TextView = itemView.findViewById(R.id.mStatus)
    }
}
