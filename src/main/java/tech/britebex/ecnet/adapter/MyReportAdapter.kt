/*
 * Lists ten expandable report rows in a RecyclerView, where at most one row is open at a time.
 * mExpandedPosition records the open row, or -1 for none. Each bind compares its position with
 * that value, shows or hides the row's detail views through MyViewHolder.expand, and records an
 * open row in previousExpandedPosition. A tap changes mExpandedPosition and calls
 * notifyItemChanged on the old and new rows, so both rebind with the new state.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R

class MyReportAdapter(activity: Activity): RecyclerView.Adapter<MyReportAdapter.MyViewHolder>(){
    private var tempCounter:Int = 1
    private val mDateParcer:SimpleDateFormat
    private val mDateFormater:SimpleDateFormat
    /**
     * Position of the open row; a single Int is what limits the list to one open row.
     */
    var mExpandedPosition:Int = -1
    /**
     * Last position bound as open; a tap uses it to rebind, and so close, the row that was open
     * before.
     */
    var previousExpandedPosition = -1
    var activity: Activity? = activity
    init {
        mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
        mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_my_report, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val isExpanded = position == mExpandedPosition
        holder.expand(isExpanded)
        if(isExpanded) previousExpandedPosition = position

        // isExpanded is captured at bind time; every click calls notifyItemChanged, which rebinds
        // the row and so refreshes it.
        // tapping toggles this row and refreshes the previously expanded one
        holder.itemView.setOnClickListener{
            // Example: with row 2 open, tapping row 5 sets mExpandedPosition to 5, rebinding row 2
            // closes it, and rebinding row 5 opens it and sets previousExpandedPosition to 5;
            // tapping row 5 again sets -1 and rebinds row 5 closed.
            mExpandedPosition = if (isExpanded) -1 else position
            notifyItemChanged(previousExpandedPosition)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
       // The count is fixed and not tied to any list; bind sets no text, so every row shows only
       // what its layout holds.
       return 10
    }

    class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val mOpeningBalance:TextView = itemView.findViewById(R.id.mOpeningBalance)
        val mClosing: TextView = itemView.findViewById(R.id.mClosing)
        val mCredit:TextView = itemView.findViewById(R.id.mCredit)
        val mDebit:TextView = itemView.findViewById(R.id.mDebit)
        val mTransactionId:TextView = itemView.findViewById(R.id.mTransactionId)
        val mCommission:TextView = itemView.findViewById(R.id.mCommition)
        var isViewExpanded = false
        /**
         * GONE, unlike INVISIBLE, takes the views out of layout, so a closed row uses less height.
         */
        fun expand(isExpanded: Boolean) {
            if (isExpanded) {
                mOpeningBalance.visibility = View.VISIBLE
                mClosing.visibility = View.VISIBLE
                mCredit.visibility = View.VISIBLE
                mDebit.visibility = View.VISIBLE
                mTransactionId.visibility = View.VISIBLE
                mCommission.visibility = View.VISIBLE
            } else {
                mOpeningBalance.visibility = View.GONE
                mClosing.visibility = View.GONE
                mCredit.visibility = View.GONE
                mDebit.visibility = View.GONE
                mTransactionId.visibility = View.GONE
                mCommission.visibility = View.GONE
            }
        }

    }
}
