/*
 * Shows the channel-3 money transfer records as a paged list filtered by a from and to date. The
 * first request sends the current time as both dates. Later requests from searches and scrolling
 * send the picked dates instead. Answers reach onNetworkRequestCompleted, which builds or extends
 * the adapter. The shared fields currentPage, newPage and reset connect the scroll listener, the
 * pickers, the search button and that handler. The date pickers do not allow days after today.
 */
package tech.britebex.ecnet.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.MoneyTransfer_CH3_HistoryAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.GetMoneyCh3Report
import tech.britebex.ecnet.scroll.EndlessRecyclerViewScrollListener

class MoneyTransfer_CH3_Report : AppCompatActivity(), OnNetworkResponseListener, View.OnClickListener {
    private val networkBuilder: NetworkBuilder by lazy { NetworkBuilder.getInstance() }
    /**
     * Null until the first successful answer; the handler treats a null adapter, like a set reset
     * flag, as a signal to build the list from scratch.
     */
    private var adapter: MoneyTransfer_CH3_HistoryAdapter? = null
    private var onScrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * The page last asked for: 1 after start, a search or a date pick, otherwise page + 1 from the
     * scroll listener.
     */
    private var currentPage: Int = 1
    /**
     * Set by searches and date picks; the next answer then replaces the list and clears it.
     */
    private var reset: Boolean = false
    private val formatterDisplay = SimpleDateFormat("dd-MM-yyyy", Locale.US)
    /**
     * Null until the matching picker is confirmed; scroll loads send whatever these hold,
     * including null.
     */
    private var fromDate: String? = null
    private var toDate: String? = null
    /**
     * 0 at start, so scrolling fetches nothing until an answer with a nextPageUrl gives it a page
     * number.
     */
    private var newPage: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_transfer_ch3_report)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle("Money Transfer")
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleView = findViewById<View>(R.id.rv_moneytransferch3) as RecyclerView
        recycleView.layoutManager = linearLayoutManager
        // Uses a slash-separated day/month/year pattern with time, unlike the hyphen pattern of
        // picked dates, and the default locale because no locale is passed.
        val timeStamp = SimpleDateFormat("dd/M/yyyy hh:mm:ss").format(Date())
        val tv_fdate = findViewById<View>(R.id.tv_mFromDatech3) as TextView
        tv_fdate.setOnClickListener(this)

        val tv_tdate = findViewById<View>(R.id.tv_mToDatech3) as TextView
        tv_tdate.setOnClickListener(this)

        networkBuilder.setActivity(this)
        networkBuilder.setRequestListener(this)
        // The opening load sends this one timestamp as both from and to, for page 1.
        networkBuilder.getMoneyTransferCh3Report(timeStamp,timeStamp, currentPage)

        onScrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // Example: page 1 is answered with a nextPageUrl, so newPage is 2; a callback with
                // page 1 sets currentPage to 2, and page 2 is requested with fromDate and toDate.
                currentPage = page + 1
                // Only the page that the last answer reported as next is asked for.
                if (newPage == currentPage) {
                    networkBuilder.getMoneyTransferCh3Report(fromDate, toDate, newPage)
                }

            }
        }
        recycleView.addOnScrollListener(onScrollListener!!)

        val btnSearch = findViewById<View>(R.id.btn_mSearchch3) as Button
        // Both dates must be picked before a search; a missing one leads to show_snackbar being
        // called with "Select date".
        btnSearch.setOnClickListener { view : View ->

            when {
                fromDate === null -> {
                    show_snackbar(view,"Select date")
                }
                toDate === null -> {
                    show_snackbar(view,"Select date")
                }else -> {
                // A search starts the list afresh from page 1.
                currentPage = 1
                reset = true
                networkBuilder.getMoneyTransferCh3Report(fromDate, toDate, currentPage)
            }
            }


        }

    }

    /**
     * Shared click handler for both date fields; v, captured by the listener below, picks which
     * field and date get the result.
     */
    override fun onClick(v: View?) {
        val cldr = Calendar.getInstance()
        var mYear = cldr.get(Calendar.YEAR)
        var mMonth = cldr.get(Calendar.MONTH)
        var mDay = cldr.get(Calendar.DATE)
        // date picker dialog
        val newDate = Calendar.getInstance()
        // Opens on today's date; the listener runs only after a date is confirmed, and the
        // picker's zero-based month goes straight into Calendar.set.
        var nDatePickerDialog = DatePickerDialog(this, R.style.AppTheme_DialogStyle, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            newDate.set(year, month, dayOfMonth)
            // Formats with the fixed US-locale hyphen pattern; the same text is shown in the field
            // and used in later requests.
            val pickedDate = formatterDisplay.format(newDate.time)
            when (v!!.id) {


                R.id.tv_mFromDatech3 -> {
                    val fromDateView = findViewById<View>(R.id.tv_mFromDatech3) as TextView
                    fromDateView.text = pickedDate
                    this.fromDate = pickedDate

                }

                R.id.tv_mToDatech3 -> {
                    val toDateView = findViewById<View>(R.id.tv_mToDatech3) as TextView
                    toDateView.text = pickedDate
                    this.toDate = pickedDate

                }

            }
            // Any newly picked date restarts paging from page 1; no later page is asked for until
            // a search has loaded page 1 of the new dates.
            currentPage = 1
            newPage = 1
            reset = true

        }, mYear, mMonth, mDay)

        nDatePickerDialog.show()
        // Setting maxDate to now, after the dialog is shown, limits picking to today and earlier.
        var datePicker = nDatePickerDialog.getDatePicker()
        datePicker.maxDate = System.currentTimeMillis()

    }

    /**
     * Handles only successful answers whose type is the channel-3 report; any other type or status
     * is ignored.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        if (status == Constants.RESPONSE_SUCCESS) {
            when(type){
                "api/agent/agent-moneytransferch3-report" ->{
                    // Throws if the response is not a GetMoneyCh3Report.
                    val moneyTransfer_ch3_Report : GetMoneyCh3Report = response as GetMoneyCh3Report
                    // The first answer and the first after a search start the list afresh; each further
                    // page is added to it.
                    if (adapter == null || reset) {
                        reset = false
                        // Resets the scroll listener's counters along with the list, so its page
                        // numbers line up with the fresh data.
                        onScrollListener!!.resetState()
                        adapter = MoneyTransfer_CH3_HistoryAdapter(this, ArrayList(moneyTransfer_ch3_Report.data))
                        findViewById<RecyclerView>(R.id.rv_moneytransferch3).adapter = adapter
                    } else {
                        adapter!!.addData(moneyTransfer_ch3_Report.data)
                    }
                    Log.e("test size", moneyTransfer_ch3_Report.data.size.toString())

                    // Without a nextPageUrl, newPage stays as it was and scroll loads stop
                    // matching; for example, currentPage 2 with a next URL sets newPage to 3.
                    if (moneyTransfer_ch3_Report.nextPageUrl != null) {
                        newPage = currentPage
                        newPage++
                    }

                }
            }
        }
    }


    /**
     * Up navigation is sent through the same back handling.
     */
    override fun onSupportNavigateUp(): Boolean {

        onBackPressed()
        return true

    }

    /**
     * Runs the default back handling, then opens MainActivity and finishes this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
