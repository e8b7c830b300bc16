/*
 * Lists at most five recharge reports, and each row always shows the operator, closing balance,
 * number, amount and status, with no expand behaviour. onBindViewHolder fills the holder's views
 * from the report at that position. The status text comes from getStatus, while the icon and
 * colour depend only on whether the status equals the success code. The Activity passed to the
 * constructor supplies the context for colour lookups.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.setVectorDrawable
import tech.britebex.ecnet.network.models.MobileReport

class HistoryRecentDTHAdapter(activity: Activity, private var reports: List<MobileReport>) : RecyclerView.Adapter<HistoryRecentDTHAdapter.MyViewHolder>() {

    private var tempCounter = 1

    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())

    var mExpandedPosition = -1
    var previousExpandedPosition = -1


    /**
     * Set once from the constructor argument; the !! in onBindViewHolder needs it non-null when
     * colours are looked up.
     */
    var activity: Activity? = null
    init {
        this.activity = activity
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only assigns values to
     * them.
     */
    class MyViewHolder : RecyclerView.ViewHolder {
        val mNumber: TextView
        val mAmount: TextView
        val mOperator: TextView
        val mStatus: TextView
        val mStatusImage: ImageView
        val closingBalance : TextView

        var isViewExpanded = false

        constructor(itemView: View) : super(itemView) {
            mNumber = itemView.findViewById(R.id.mMobile)
            mAmount = itemView.findViewById(R.id.mRecharge)
            mOperator = itemView.findViewById(R.id.mOperatorName)
            mStatus = itemView.findViewById(R.id.mStatus)
            mStatusImage = itemView.findViewById(R.id.mStatusImage)
            closingBalance = itemView.findViewById(R.id.mCloseBalance)

        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dth_recent_history, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Every view is set on each call, so a recycled holder keeps no text, icon or colour from its
     * previous report.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val report = reports[position]
        holder.mOperator.text = "OP: " + report.operatorName
        holder.closingBalance.text = "CB:" + report.closingBalance
        holder.mNumber.text = report.number
        holder.mAmount.text = "Amount: ${report.amount}"
        // A report with no status shows no status text.
        holder.mStatus.text = if (report.status != null) getStatus(report.status!!) else ""
        // Only status 1 gets the tick and green text; every other code, including 0 (Pending) and
        // 999 (Refund), and no status get the cross and red.
        if (report.status != null && report.status == Constants.RECHARGE_REPORT_SUCCESS) {
            holder.mStatusImage.setVectorDrawable(R.drawable.ic_tick_with_bgd)
            holder.mStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.colorSuccessGreen))
        }else
        {
            holder.mStatusImage.setVectorDrawable(R.drawable.cross_bgd_round)
            holder.mStatus.setTextColor(ContextCompat.getColor(activity!!, R.color.colorFailureRed))
        }
    }

    // Only the five most recent reports are shown
    override fun getItemCount(): Int{
        // Caps the count at five: with 2 reports 2 rows are shown, and with 9 only indexes 0 to 4
        // are ever bound.
        return if (reports.size        <=5) reports.size else 5
    }

    /**
     * Unlike HistoryAdapter.getStatus there is no RECHARGE_REPORT_REFUNDED branch; any code
     * matching none of these four constants reads Failed.
     */
    private fun getStatus(status: Int): String {
        return when (status) {
            Constants.RECHARGE_REPORT_PENDING -> "Pending"
            Constants.RECHARGE_REPORT_SUCCESS -> "Success"
            Constants.RECHARGE_REPORT_FAILURE -> "Failed"
            Constants.RECHARGE_REPORT_REFUND -> "Refund"
            else -> "Failed"
        }
    }
}
