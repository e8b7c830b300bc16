/*
 * Shows MobileReport rows in a RecyclerView, turning numeric status and service codes into labels
 * and colouring the status green only on success. Rows come from the constructor, addData or
 * replaceData, and onBindViewHolder reads them by position from data. The full set is kept in
 * dataTemp. A non-empty filter builds a new list from dataTemp on the filter's worker thread, and
 * publishResults makes that list the new data, so data and dataTemp become two objects. An empty
 * constraint hands back dataTemp itself, which makes them one object again.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.network.models.MobileReport

class TransactionHistoryAdapter(
        private var activity: Activity,
        private var data: ArrayList<MobileReport>
) :
        RecyclerView.Adapter<TransactionHistoryAdapter.MyViewHolder>(), Filterable {


    /**
     * Looks up the eight row TextViews once per inflated row, so binding only sets text and
     * colour.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mOpeningBalance: TextView
        val mDate: TextView
        val mStatus: TextView
        val mCommission: TextView
        val mAmount: TextView

        val mService: TextView
        val mNumber: TextView
        val mSource: TextView

        init {
            mOpeningBalance = itemView.findViewById(R.id.mOpeningBalance)
            mDate = itemView.findViewById(R.id.mDate)
            mStatus = itemView.findViewById(R.id.mStatus)
            mCommission = itemView.findViewById(R.id.mCommission)
            mAmount = itemView.findViewById(R.id.mAmount)
            mService = itemView.findViewById(R.id.mService)
            mNumber = itemView.findViewById(R.id.mNumber)
            mSource = itemView.findViewById(R.id.mSource)
        }
    }



    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionHistoryAdapter.MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_transaction, parent, false)
        return TransactionHistoryAdapter.MyViewHolder(itemView)
    }
    /**
     * When a filter is active, the new rows are appended to the filtered list without being
     * checked against the constraint. They are also added to dataTemp, so they stay after the
     * filter is cleared.
     */
    @Synchronized
    fun addData(data :ArrayList<MobileReport>){
        this.data.addAll(data)
        // dataTemp is the same list as data until a filter result replaces data
        if (this.dataTemp !== this.data) {
            this.dataTemp!!.addAll(data)
        }
        notifyItemRangeChanged(itemCount, this.data.size)
        // Rebinds every visible row, covering the appended ones.
        notifyDataSetChanged()
    }

    /**
     * With no filter applied, data and dataTemp are one object, so clearing here also clears what
     * filtering searches. When a filter has replaced data, dataTemp is replaced too, so clearing
     * the filter shows the new rows.
     */
    @Synchronized
    fun replaceData(data: ArrayList<MobileReport>) {
        this.data.clear()
        this.data.addAll(data)
        if (this.dataTemp !== this.data) {
            this.dataTemp!!.clear()
            this.dataTemp!!.addAll(data)
        }
        notifyItemRangeChanged(itemCount, this.data.size)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TransactionHistoryAdapter.MyViewHolder, position: Int) {
        // The position indexes the current list, which may be a filtered result rather than the
        // full set.
        val report = data[position]

        holder.mOpeningBalance.text = report.openingBalance
        holder.mDate.text = report.createdAt
        if (report.status != null) {
            holder.mStatus.text = getStatus(report.status!!)
        } else {
            holder.mStatus.text = ""
        }


        // A null status or any code other than success gets red. For example, a pending report
        // shows "Pending" in red.
        if (report.status == null || report.status != Constants.RECHARGE_REPORT_SUCCESS) {
            holder.mStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorFailureRed))
        } else {
            holder.mStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorSuccessGreen))
        }
        holder.mAmount.text = report.amount

        holder.mCommission.text = if (report.commission != null) {
            String.format("%.2f", report.commission!!.toDouble())
        } else {
            ""
        }

        holder.mService.text = getService(report.serviceType)

        holder.mNumber.text = report.number
        holder.mSource.text = report.operatorName
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // Unfiltered items that filtering searches through
    private var dataTemp: ArrayList<MobileReport>? = null

    var mExpandedPosition = -1
    var previousExpandedPosition = -1


    /**
     * Property initializers and init blocks run in declaration order. This block must stay below
     * the dataTemp declaration, or its null initializer would overwrite the assignment.
     */
    init {
        dataTemp = data
    }


    override fun getFilter(): Filter {

        return object : Filter() {
            override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {

                if (results.values != null) {
                    // This makes the filtered list, or dataTemp itself for an empty constraint,
                    // the list that binding and getItemCount read.
                    data = results.values as ArrayList<MobileReport>
                }
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence): FilterResults {

                // Returns the full list object itself, not a copy, so clearing the filter makes
                // data and dataTemp shared again.
                val filteredResults = if (constraint.isEmpty()) {
                    dataTemp
                } else {
                    // Both the constraint and each serviceType are lowercased with the default
                    // locale, so a search for "1" matches serviceType "1" but not the label
                    // "MOBILE".
                    getFilteredResults(constraint.toString().toLowerCase())
                }

                val results = FilterResults()
                results.values = filteredResults

                return results
            }
        }
    }

    /**
     * Case-insensitive substring match on the raw serviceType value, not the label from
     * getService. It runs on the filter's worker thread, so it holds the same lock as addData and
     * replaceData while it reads dataTemp.
     */
    @Synchronized
    private fun getFilteredResults(constraint: String): ArrayList<MobileReport> {
        val results = ArrayList<MobileReport>()

        for (item in dataTemp!!) {
            if (item.serviceType.toLowerCase().contains(constraint)) {
                results.add(item)
            }
        }

        return results
    }

    /**
     * Maps serviceType codes "1" to "5" to labels. Any other code, such as "9", shows "UNDEFINED".
     */
    private fun getService(value: String): String {
        return when (value) {
            "1" -> {
                "MOBILE"
            }
            "2" -> {
                "POSTPAID"
            }
            "3" -> {
                "DTH"
            }
            "4" -> {
                "MONEY TRANSFER"
            }
            "5" -> {
                "ELECTRICITY"
            }
            else -> {
                "UNDEFINED"
            }
        }
    }

    /**
     * Codes that match none of the five constants get the same "Failed" label as
     * RECHARGE_REPORT_FAILURE.
     */
    private fun getStatus(status: Int): String {
        return when (status) {
            Constants.RECHARGE_REPORT_SUCCESS -> "Success"
            Constants.RECHARGE_REPORT_PENDING -> "Pending"
            Constants.RECHARGE_REPORT_FAILURE -> "Failed"

            Constants.RECHARGE_REPORT_REFUND -> "Refund"
            Constants.RECHARGE_REPORT_REFUNDED -> "Refunded"

            else -> "Failed"
        }
    }
}
