/*
 * Lists currencies in a RecyclerView and shows, for each one, a single shared amount converted by
 * that currency's rate. The adapter holds the amount rather than each row, so setAmount changes it
 * and rebinds every row at once.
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
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.network.models.CurrencyPojo

class CurrencyAdapter(activity: Activity, private var data: List<CurrencyPojo>, private var amount: Double)
    : RecyclerView.Adapter<CurrencyAdapter.MyViewHolder>() {

    private var tempCounter = 1

    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())

    var mExpandedPosition = RecyclerView.NO_POSITION
    var previousExpandedPosition = RecyclerView.NO_POSITION

    var activity: Activity? = activity


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyAdapter.MyViewHolder {
        return CurrencyAdapter.MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_currency, parent, false))
    }

    override fun onBindViewHolder(holder: CurrencyAdapter.MyViewHolder, position: Int) {
        val currency = data[position]

        holder.mCountry.text = currency.name
        // Divides the amount by the rate and rounds to two decimals using the default locale. For
        // example, 100.0 at a rate of 4.0 shows "25.00", and some locales print "25,00". A rate of
        // 0.0 gives Infinity, or NaN when the amount is also 0.
        holder.mRate.text = String.format("%.2f", (amount / currency.rate))

    }

    /**
     * Call this after the amount changes; notifyDataSetChanged makes every visible row recompute
     * its converted value.
     */
    fun setAmount(value: Double) {
        amount = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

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

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCountry = itemView.findViewById<TextView>(R.id.mCountry)
        val mRate = itemView.findViewById<TextView>(R.id.mRate)
    }
}
