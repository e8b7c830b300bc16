/*
 * Binds a list of complaint records into expandable RecyclerView rows, one row per list entry in
 * list order. onCreateViewHolder inflates item_complaint, and the holder looks up its views once.
 * onBindViewHolder copies a record's fields into those views and colours the status label. Tapping
 * the status label changes which single row shows its reply section: it updates the shared
 * expanded position and asks the adapter to rebind the old and new rows, which runs
 * onBindViewHolder again for both.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.network.models.DisputesPojo

class ComplaintAdapter(activity: Activity, private val complaints: ArrayList<DisputesPojo>) : RecyclerView.Adapter<ComplaintAdapter.MyViewHolder>() {

    private var tempCounter = 1

    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())

    /**
     * Index of the one row whose reply section is shown, or NO_POSITION when every row is
     * collapsed; at most one row is expanded at a time.
     */
    var mExpandedPosition = RecyclerView.NO_POSITION
    /**
     * The row last bound as expanded, kept so a later tap can rebind it and make it collapse.
     */
    var previousExpandedPosition = RecyclerView.NO_POSITION

    var activity: Activity? = activity


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_complaint, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pojo = complaints[position]
        val isExpanded = position == mExpandedPosition
        holder.expand(isExpanded)


        // Recording the expanded row here lets the next tap find it. If row 2 is expanded and row
        // 5's label is tapped, rows 2 and 5 are rebound, row 2 collapses and row 5 becomes the
        // recorded row.
        if (isExpanded) {
            previousExpandedPosition = position
        }

        holder.complaintDate.text = pojo.complaintDate
        holder.vendorNumber.text = pojo.vendor
        holder.clientNumber.text = pojo.client
        holder.service.text = pojo.serviceName
        holder.complaint.text = pojo.complaint
        holder.amount.text = pojo.amount
        holder.number.text = pojo.number
        holder.reply.text = pojo.replay

        // isExpanded and position are captured at bind time, so a tap toggles from the state this
        // row was last drawn with. Tapping the expanded row's own label sets NO_POSITION, which
        // collapses it.
        holder.status.setOnClickListener { v: View ->
            mExpandedPosition = if (isExpanded) RecyclerView.NO_POSITION else position
            notifyItemChanged(previousExpandedPosition)
            notifyItemChanged(position)
        }

        // Only a status of 0 counts as pending; any other value shows as solved on a green
        // background.
        if (pojo.status == 0) {
            holder.status.text = "Pending"
            holder.status.background = ContextCompat.getDrawable(this.activity!!, R.drawable.bgd_red)
        } else {
            holder.status.text = "Solved"
            holder.status.background = ContextCompat.getDrawable(this.activity!!, R.drawable.bgd_green)
        }


    }


    override fun getItemCount(): Int {
        return complaints.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val complaintDate: TextView = itemView.findViewById(R.id.mComplaintDate)
        val vendorNumber: TextView = itemView.findViewById(R.id.mVendorNumber)
        val clientNumber: TextView = itemView.findViewById(R.id.mClientNumber)
        val service: TextView = itemView.findViewById(R.id.mService)
        val number: TextView = itemView.findViewById(R.id.mNumber)
        val amount: TextView = itemView.findViewById(R.id.mAmount)
        val complaint: TextView = itemView.findViewById(R.id.mComplaint)
        val status: TextView = itemView.findViewById(R.id.mStatus)
        val reply: TextView = itemView.findViewById(R.id.mReply)


        /**
         * Shows or hides the reply section on every bind, because a recycled holder keeps the
         * visibility of the row it showed before.
         */
        fun expand(isExpanded: Boolean) {
            if (isExpanded) {
                val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.mReplyLayout)
                constraintLayout.visibility = View.VISIBLE
            } else {
                val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.mReplyLayout)
                constraintLayout.visibility = View.GONE
            }
        }
    }
}
