/*
 * Shows a list of WalletReport entries in a RecyclerView, one inflated item_wallet row per entry.
 * The list is passed in once, and the adapter has no method that replaces or changes it. Each row
 * shows the amount, date and name as given, plus a description that is replaced by a fixed label
 * for fund requests.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fasterxml.jackson.databind.ObjectMapper

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.network.models.WalletReport

class WalletAdapter(
        private var list: List<WalletReport>
) :
        RecyclerView.Adapter<WalletAdapter.MyViewHolder>() {


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mAmount: TextView
        val mDate: TextView
        val mDescription: TextView
        /**
         * This initializer and the init block below both run at construction in declaration order,
         * so all four views are found once per row.
         */
        val mFrom = itemView.findViewById<TextView>(R.id.mFrom)

        init {
            mAmount = itemView.findViewById(R.id.mAmount)
            mDate = itemView.findViewById(R.id.mDate)
            mDescription = itemView.findViewById(R.id.mDescription)
        }
    }


    private var activity: Activity? = null
    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    var mapper = ObjectMapper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletAdapter.MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_wallet, parent, false)
        return WalletAdapter.MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WalletAdapter.MyViewHolder, position: Int) {
        val report = list[position]

        holder.mAmount.text = report.amount

        // viewDate is shown exactly as the report holds it, with no parsing or reformatting here.
        holder.mDate.text = report.viewDate
        holder.mFrom.text = report.name


        // Only a fund value of exactly 1 gets the fixed label. A null fund or any other value
        // falls back to the report's own description.
        if (report.fund != null && report.fund == 1) {
            holder.mDescription.text = "Fund Request"
        } else {
            holder.mDescription.text = report.description
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    var mExpandedPosition = -1
    var previousExpandedPosition = -1

}
