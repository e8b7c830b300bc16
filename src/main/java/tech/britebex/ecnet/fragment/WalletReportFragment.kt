/*
 * Lists wallet report entries, first unfiltered and then filtered by a date range chosen in two
 * date dialogs. The fragment registers itself with the NetworkBuilder instance as its activity and
 * listener, requests the full report on creation, and gets each result through
 * onNetworkRequestCompleted, which puts a new adapter on the list. Each picked date is stored as a
 * dd-MM-yyyy string, and once both are set a ranged request is sent. Clear resets both dates and
 * reloads the full report, and onDetach calls disposeAll on the builder.
 */
package tech.britebex.ecnet.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.WalletAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.checkNotEmpty
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.WalletReport

class WalletReportFragment : Fragment(), OnNetworkResponseListener, View.OnClickListener {
    private lateinit var viewOfLayout: View
    /**
     * Null until picked in the dialog, and set back to null by clearAll.
     */
    private var fromDate: String? = null
    private var toDate: String? = null

    /**
     * Lazy, so getInstance is first called by the setActivity call in onCreateView.
     */
    private val networkBuilder by lazy {
        NetworkBuilder.getInstance()
    }
    /**
     * Locale.US keeps ASCII digits, so a picked month index 2 and day 5 become "05-03-" followed
     * by the four-digit year.
     */
    private val formatterDisplay = SimpleDateFormat("dd-MM-yyyy", Locale.US)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        viewOfLayout = inflater.inflate(R.layout.fragment_wallet_report, container, false)
        // The activity and listener are set before the first request, so the unfiltered result
        // comes back to this fragment.
        networkBuilder.setActivity(activity!!)
        networkBuilder.setRequestListener(this)
        networkBuilder.getWalletReport()
        viewOfLayout.findViewById<TextView>(R.id.mFromDate).setOnClickListener(this)
        viewOfLayout.findViewById<TextView>(R.id.mToDate).setOnClickListener(this)
        viewOfLayout.findViewById<Button>(R.id.mClear).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                clearAll()
            }
        })
        return viewOfLayout
    }

    /**
     * Shared by both date labels; the clicked view's id decides which date the pick fills.
     */
    override fun onClick(v: View?) {
        val mCurrentDate = Calendar.getInstance()
        // set(year, month, day) below keeps this calendar's current time of day; only the date
        // part is formatted.
        val newDate = Calendar.getInstance()
        // The dialog always opens on today's date, not on a date picked earlier.
        DatePickerDialog(activity!!, R.style.AppTheme_DialogStyle, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                newDate.set(year, month, dayOfMonth)
                val date = formatterDisplay.format(newDate.time)

                when(v!!.id) {
                    R.id.mFromDate -> {
                        viewOfLayout.findViewById<TextView>(R.id.mFromDate).text = date
                        fromDate = date
                    }

                    R.id.mToDate -> {
                        viewOfLayout.findViewById<TextView>(R.id.mToDate).text = date
                        toDate = date
                    }
                }

                // The ranged request is sent only when checkNotEmpty accepts both dates, and it is
                // sent again each time either date changes after that.
                if (checkNotEmpty(fromDate, toDate)) {
                    viewOfLayout.findViewById<ConstraintLayout>(R.id.mWalletContainer).visibility = View.VISIBLE
                    networkBuilder.getWalletReport(fromDate, toDate)
                }

            }
        }, mCurrentDate.get(Calendar.YEAR), mCurrentDate.get(Calendar.MONTH), mCurrentDate.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Only status 505 is handled, and its response is cast to a WalletReport list. Each result
     * replaces the adapter.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        when(status) {
            Constants.RESPONSE_SUCCESS -> {
                // The cast checks only that the response is an ArrayList; its element type is not
                // checked at runtime.
                val walletList = response as ArrayList<WalletReport>
                // Layout manager and adapter are both replaced on every successful result, so the
                // list shows only the latest report.
                viewOfLayout.findViewById<RecyclerView>(R.id.mWalletRecyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                viewOfLayout.findViewById<RecyclerView>(R.id.mWalletRecyclerView).adapter = WalletAdapter(walletList)
            }
        }
    }

    /**
     * Setting both dates back to null means a later single pick cannot be combined with a stale
     * date from before the reset.
     */
    private fun clearAll() {
        viewOfLayout.findViewById<TextView>(R.id.mFromDate).text = "dd-MM-YY"
        viewOfLayout.findViewById<TextView>(R.id.mToDate).text = "dd-MM-YY"
        fromDate = null
        toDate = null
        // Requests the unfiltered report again, as onCreateView does.
        networkBuilder.getWalletReport()
    }

    override fun onDetach() {
        super.onDetach()
        // Called as the fragment leaves its activity, after which no further results are expected
        // for this view.
        networkBuilder.disposeAll()
    }
}
