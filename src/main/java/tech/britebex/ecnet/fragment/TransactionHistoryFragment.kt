/*
 * Shows the agent's consolidated recharge report in a paged list that can be narrowed by status,
 * date range and service. Each status pick, date pick, clear or scroll near the end sends a report
 * request through networkBuilder. The reply arrives in onNetworkRequestCompleted, which either
 * builds a new TransactionHistoryAdapter or appends to the current one, depending on the scroll
 * flag. The service spinner never sends a request; its choice is kept in filter and reapplied to
 * the adapter after each load. The requests made in onCreateView need the fragment attached, and
 * onDetach disposes the builder's work.
 */
package tech.britebex.ecnet.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_transaction_history.view.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.TransactionHistoryAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.ConsolidatedReportPojo
import tech.britebex.ecnet.network.models.MobileReport
import tech.britebex.ecnet.network.models.RechargeService
import tech.britebex.ecnet.network.models.StatusModel
import tech.britebex.ecnet.scroll.EndlessRecyclerViewScrollListener

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TransactionHistoryFragment : Fragment(), OnNetworkResponseListener,
    View.OnClickListener, AdapterView.OnItemSelectedListener {

    private lateinit var networkBuilder: NetworkBuilder

    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    /**
     * Page number sent with paging and status requests; onItemSelected resets it to 1.
     */
    private var pageNo = 1
    /**
     * Set when a load-more request goes out, so the next report reply is appended instead of
     * replacing the list; the reply handler clears it once used.
     */
    private var scroll: Boolean = false

    private var status: String? = null
    private var toDate: String? = null
    private var fromDate: String? = null
    /**
     * Selected service id as text, kept so it can be reapplied to every freshly loaded list.
     */
    private var filter: String? = null

    private var retry: Boolean = false

    private lateinit var viewOfLayout: View
    private var adapter: TransactionHistoryAdapter? = null

    private val formatterDisplay = SimpleDateFormat("dd-MM-yyyy", Locale.US)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        viewOfLayout = inflater.inflate(R.layout.fragment_transaction_history, container, false)

        networkBuilder = NetworkBuilder.getInstance()
        // The double-bang throws if the fragment has no activity when its view is built.
        networkBuilder.setActivity(this.activity!!)
        // Replies to every request made below are delivered to onNetworkRequestCompleted.
        networkBuilder.setRequestListener(this)

        val layoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false)

        viewOfLayout.mTransactionHistoryRecyclerView.layoutManager = layoutManager

        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {

                // Paging starts only once the list holds more than 4 rows; e.g. page 1 with 10
                // rows requests page 2 with the current dates and status.
                if (totalItemsCount > 4) {
                    pageNo = page + 1
                    networkBuilder.getConsolidatedReport(fromDate, toDate, status, pageNo.toString())
                    scroll = true
                }
            }
        }

        // Adds the scroll listener to RecyclerView
        viewOfLayout.mTransactionHistoryRecyclerView.addOnScrollListener(scrollListener)


        // Typed as Any so ArrayAdapter can hold the models; each row shows the element's
        // toString().
        val transactionStatusArray = arrayListOf<Any>(
            StatusModel(Constants.RECHARGE_REPORT_SUCCESS, "Success"),
            StatusModel(Constants.RECHARGE_REPORT_REFUND, "Refund"),
            StatusModel(Constants.RECHARGE_REPORT_PENDING, "Pending"),
            StatusModel(Constants.RECHARGE_REPORT_FAILURE, "Failure"),
            StatusModel(Constants.RECHARGE_REPORT_REFUNDED, "Refunded")
        )

        viewOfLayout.statusSpinner.adapter = ArrayAdapter(this.activity, R.layout.item_spinner_white, transactionStatusArray)
        viewOfLayout.statusSpinner.onItemSelectedListener = this
        viewOfLayout.serviceSelector.onItemSelectedListener = this
        viewOfLayout.mFromDate.setOnClickListener(this)
        viewOfLayout.mToDate.setOnClickListener(this)

        // The first load carries no filters, and the service list fills serviceSelector when it
        // arrives.
        networkBuilder.getConsolidatedReport()
        networkBuilder.getServices()


        viewOfLayout.mClear.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                clearAll()
            }

        })

        return viewOfLayout
    }

    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        if(status == Constants.RESPONSE_SUCCESS){
            when (type) {
                "api/agent/consolidate-report" -> {
                    val reportResponse = response as ConsolidatedReportPojo
                    val mobileReport = java.util.ArrayList<MobileReport>()

                    // DTH rows come first, then mobile rows, in one combined list.
                    mobileReport.addAll(reportResponse.dth.data)
                    mobileReport.addAll(reportResponse.mobile.data)
                    // A fresh query replaces the list with a new adapter; while paging, rows are
                    // added to the existing adapter instead, and nothing is added if no adapter
                    // exists yet.
                    if(!scroll) {
                        adapter = TransactionHistoryAdapter(this.activity!!, mobileReport)
                    }else{
                        scroll = false
                        adapter?.addData(mobileReport)
                    }

                    viewOfLayout.mTransactionHistoryRecyclerView.adapter = adapter
                    // Reapplies the chosen service so new or appended rows stay filtered.
                    if(this.filter != null){
                        adapter?.filter?.filter(filter)
                    }
                }

                "api/agent/filter-consolidated-report" -> {

                    // Handled the same way as the unfiltered report reply.
                    val reportResponse = response as ConsolidatedReportPojo
                    val mobileReport = java.util.ArrayList<MobileReport>()

                    mobileReport.addAll(reportResponse.dth.data)
                    mobileReport.addAll(reportResponse.mobile.data)
                    if(!scroll) {
                        adapter = TransactionHistoryAdapter(this.activity!!, mobileReport)
                    }else{
                        scroll = false
                        adapter?.addData(mobileReport)
                    }

                    viewOfLayout.mTransactionHistoryRecyclerView.adapter = adapter
                    if(this.filter != null){
                        adapter?.filter?.filter(filter)
                    }
                }

                "api/agent/get-services"->{
                    // Unchecked cast; the elements are shown by toString() and later read back as
                    // RechargeService in onItemSelected.
                    val serviceArray = response as ArrayList<Any>
                    viewOfLayout.serviceSelector.adapter = ArrayAdapter(this.activity, R.layout.item_spinner_white, serviceArray)
                }
            }
        }
    }

    /**
     * Handles both spinners, including the selection Android reports when a spinner first gets its
     * adapter.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val objectSelected = parent!!.getItemAtPosition(position)

        // Reset even for a service choice, which sends no request.
        pageNo = 1
        when (parent.id) {
            viewOfLayout.statusSpinner.id -> {
                if (objectSelected is StatusModel) {
                    status = objectSelected.statusId.toString()
                    scrollListener.resetState()
                    networkBuilder.getConsolidatedReport(fromDate, toDate, status, pageNo.toString())
                }
            }
            else->{
                if (objectSelected is RechargeService) {
                    // Filtering works only on the rows already loaded in the adapter; no new page
                    // is fetched.
                    filter = objectSelected.id.toInt().toString()
                    adapter?.filter?.filter(filter)
                }
            }
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Clears the date range and reloads the unfiltered report; moving each spinner to position 0
     * can fire onItemSelected, which for the status spinner sends another request with the first
     * status.
     */
    fun clearAll(){
        fromDate = null
        toDate = null
        scrollListener.resetState()
        networkBuilder.getConsolidatedReport()
        viewOfLayout.statusSpinner.setSelection(0)
        viewOfLayout.mFromDate.text = "DD-mm-yyyy"
        viewOfLayout.mToDate.text = "DD-mm-yyyy"
        viewOfLayout.serviceSelector.setSelection(0)
    }
    

    override fun onDetach() {
        super.onDetach()
        // Disposes the builder's outstanding work once the fragment leaves its activity.
        networkBuilder.disposeAll()
    }

    /**
     * Shared by both date fields; the dialog opens on today's date.
     */
    override fun onClick(v: View?) {
        val newCalendar = Calendar.getInstance()
        val newDate = Calendar.getInstance()


        DatePickerDialog(this.activity, R.style.AppTheme_DialogStyle, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

            newDate.set(year, monthOfYear, dayOfMonth)
            // Calendar months are zero-based, so monthOfYear 2 with day 5 formats as "05-03-"
            // followed by the year.
            val date = formatterDisplay.format(newDate.time)
            when (v!!.id) {
                R.id.mFromDate -> {
                    viewOfLayout.mFromDate.text = date
                    fromDate = date
                }
                R.id.mToDate -> {
                    viewOfLayout.mToDate.text = date
                    toDate = date
                }
            }

            scrollListener.resetState()
            // Sent without a page number, unlike the status and paging requests.
            networkBuilder.getConsolidatedReport(fromDate, toDate, status)


        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
