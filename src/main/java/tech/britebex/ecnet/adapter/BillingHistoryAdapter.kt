/*
 * Supplies a RecyclerView with a fixed count of rows, each inflated from item_billling_history,
 * and binds nothing to them. The parsing and display formats and the expansion positions are
 * declared, but no method here reads them.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R

class BillingHistoryAdapter: RecyclerView.Adapter<BillingHistoryAdapter.MyViewHolder>() {
    private var activity: Activity? = null
    private var tempCounter = 1
    /**
     * hh is the 12-hour clock, so a parsed time has no AM/PM marker to separate morning from
     * evening.
     */
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    /**
     * Uses the device locale, so month names and the AM/PM marker from a follow the device
     * language.
     */
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    var mExpandedPosition = -1
    var previousExpandedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingHistoryAdapter.MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_billling_history, parent, false))
    }

    override fun getItemCount(): Int {
        // Always ten rows, whatever data exists.
        return 10
    }

    override fun onBindViewHolder(holder: BillingHistoryAdapter.MyViewHolder, position: Int) {

    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
