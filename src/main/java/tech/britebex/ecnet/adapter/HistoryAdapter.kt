/*
 * Lists at most five recharge reports as rows whose operator name, closing balance and divider
 * open and close on tap, with at most one row open at a time. The open row is held in
 * mExpandedPosition. Each bind shows or hides the extra views by comparing it with the row's
 * position and remembers the open row in previousExpandedPosition. A tap changes mExpandedPosition
 * and rebinds the old and new rows. Each row's status icon, colour and label come from the
 * report's status code, and getStatus turns the code into text.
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

class HistoryAdapter(activity: Activity, private var reports: List<MobileReport>) : RecyclerView.Adapter<HistoryAdapter.MyViewHolder>() {

    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())

    // mendatory for expansion
    var mExpandedPosition = -1
    /**
     * Position of the last row bound open; a tap rebinds it so it closes when another row opens.
     */
    var previousExpandedPosition = -1

    var activity: Activity? = null
    init {
        this.activity = activity
    }
    /**
     * Swaps in a new list and rebinds every row. mExpandedPosition is left as it is, so whichever
     * report lands at that position shows open.
     */
    fun updateData(data: ArrayList<MobileReport>) {
        reports = data
        notifyDataSetChanged()
    }
    class MyViewHolder : RecyclerView.ViewHolder {
        val mOperator: TextView
        val mCloseBalance: TextView
        val amount: TextView
        val mobile: TextView
        val divider: View
        val status: TextView
        val mStatusImage: ImageView

        var isViewExpanded = false

        constructor(itemView: View) : super(itemView) {
            mOperator = itemView.findViewById(R.id.mOperator)
            mCloseBalance = itemView.findViewById(R.id.mCloseBalance)
            amount = itemView.findViewById(R.id.mRecharge)
            mobile = itemView.findViewById(R.id.mMobile)
            divider = itemView.findViewById(R.id.mDivider)
            status = itemView.findViewById(R.id.mStatus)
            mStatusImage = itemView.findViewById(R.id.mStatusImage)
        }

        /**
         * Only the operator, closing balance and divider toggle; the mobile number, amount and
         * status stay visible in both states.
         */
        fun expand(isExpanded: Boolean) {
            if (isExpanded) {
                mOperator.visibility = View.VISIBLE
                mCloseBalance.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
            } else {
                mOperator.visibility = View.GONE
                mCloseBalance.visibility = View.GONE
                divider.visibility = View.GONE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recharge_history, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val report = reports[position]
        // With mExpandedPosition at -1 no position matches, and every row is collapsed.
        val isExpanded = position == mExpandedPosition
        holder.expand(isExpanded)
        if (isExpanded) {
            previousExpandedPosition = position
        }
        holder.mOperator.text = "OP:" + report.operatorName
        holder.mCloseBalance.text = "CB:" + report.closingBalance
        holder.mobile.text = report.number
        holder.amount.text = "Amount: " + report.amount
        // Icon: only the success code gets the tick; any other code, or a missing status, gets the
        // cross.
        if (report.status != null) {
            if (report.status != Constants.RECHARGE_REPORT_SUCCESS) {
                holder.mStatusImage.setVectorDrawable(R.drawable.cross_bgd_round)
                holder.status.setTextColor(ContextCompat.getColor(activity!!, R.color.colorFailureRed))

            } else {
                holder.mStatusImage.setVectorDrawable(R.drawable.ic_tick_with_bgd)
                holder.status.setTextColor(ContextCompat.getColor(activity!!, R.color.colorSuccessGreen))
            }
            // The !! holds because this branch runs only when status is non-null.
            holder.status.text = getStatus(report.status!!)
        } else {
            holder.mStatusImage.setVectorDrawable(R.drawable.cross_bgd_round)
            holder.status.text = ""
        }
        // This colour overrides the one set above, so the final colour is green only for the
        // success code and red for every other case, including a missing status.
        if (report.status != null && report.status == Constants.RECHARGE_REPORT_SUCCESS) {
            holder.status.setTextColor(ContextCompat.getColor(activity!!, R.color.colorSuccessGreen))
        } else {
            holder.status.setTextColor(ContextCompat.getColor(activity!!, R.color.colorFailureRed))
        }

        holder.itemView.setOnClickListener {
            // Tapping the open row closes it by storing -1. Tapping another row opens it, and the
            // rebind of previousExpandedPosition closes the old row.
            mExpandedPosition = if (isExpanded) -1 else position
            notifyItemChanged(previousExpandedPosition)
            notifyItemChanged(position)
        }
    }

    // Only the five most recent reports are shown
    override fun getItemCount(): Int {
        // Example: eight reports give five rows, bound from indexes 0 to 4; three reports give
        // three rows.
        return if (reports.size <= 5) reports.size else 5
    }
    /**
     * Maps a status code to its label through the five constants; a code matching none of them
     * reads Failed.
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
}
