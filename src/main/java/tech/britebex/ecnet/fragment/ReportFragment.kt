/*
 * Shows a paged, filterable history of agent transactions for one of three report kinds chosen by
 * the "type" argument: DTH, electricity, or mobile for any other value. onCreateView makes the
 * fragment the network builder's response listener, sends the unfiltered report request (plus an
 * operator list for DTH and mobile), and wires the date pickers, the status spinner and the
 * endless-scroll listener. Every filter change and every scroll goes through getReport, which
 * picks the builder call for the report kind and fills in defaults for unset filters. Results
 * return through onNetworkRequestCompleted, where the shared reset flag decides whether the list
 * is replaced or extended, so reset must be set before each new query is sent.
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
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.TransactionHistoryAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.checkNotEmpty
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.DTHOperatorPojo
import tech.britebex.ecnet.network.models.ReportPojo
import tech.britebex.ecnet.network.models.StatusModel
import tech.britebex.ecnet.scroll.EndlessRecyclerViewScrollListener

class ReportFragment : Fragment(), OnNetworkResponseListener, View.OnClickListener, AdapterView.OnItemSelectedListener {


    companion object {
        /**
         * The type string selects the report kind and is compared with request names, so only the
         * exact DTH or electricity endpoint strings checked below pick those screens; any other
         * value gives the mobile report.
         */
        fun newInstance(type: String): ReportFragment {
            val fragment = ReportFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewOfLayout: View
    private val networkBuilder: NetworkBuilder by lazy { NetworkBuilder.getInstance() }
    /**
     * Null until the first report response arrives; later pages are appended to it, and the ?.
     * call drops a page that arrives before it exists.
     */
    private var adapter: TransactionHistoryAdapter? = null
    /**
     * Locale.US keeps the digits of this dd-MM-yyyy text the same on every device locale, and the
     * same string is sent as the date filter.
     */
    private val formatterDisplay = SimpleDateFormat("dd-MM-yyyy", Locale.US)
    private lateinit var onScrollListener: EndlessRecyclerViewScrollListener
    private var toDate: String? = null
    private var fromDate: String? = null
    /**
     * True means the next report response starts a new list: it replaces the adapter and restarts
     * the scroll listener's page count, then clears the flag.
     */
    private var reset: Boolean = false
    /**
     * Status and operator stay null until a spinner picks them; getReport then substitutes its
     * fixed values.
     */
    private var status: String? = null
    private var operator: String? = null
    private var currentPage = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_dthreport, container, false)
        networkBuilder.activity = activity!!
        networkBuilder.requestListener = this

        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewOfLayout.findViewById<RecyclerView>(R.id.mTransactionHistoryRecyclerView).layoutManager = mLayoutManager
        // Each branch sends the unfiltered first page and sets reset so that its response installs
        // a new adapter.
        when (arguments!!.getString("type")) {
            "api/agent/dth-report" -> {
                networkBuilder.getDTHReport()
                networkBuilder.getDTHOperators()
                reset = true
                currentPage = 1
            }
            "api/agent/electricity" -> {
                // Electricity has no operator filter, so this spinner is hidden and no operator
                // list is requested, which leaves operator null.
                viewOfLayout.findViewById<Spinner>(R.id.operatorSpinner).visibility = View.GONE
                networkBuilder.getElectricityReport()
                reset = true
                currentPage = 1
            }
            else -> {
                networkBuilder.getMobileReport()
                networkBuilder.getOperatorsOnly()
                reset = true
                currentPage = 1
            }
        }
        // Near the end of the list the next page is requested, e.g. a reported page of 1 asks for
        // page 2; reset stays false so the result is appended, but getReport's date check also
        // applies here, so no page is fetched until it accepts the dates.
        onScrollListener = object : EndlessRecyclerViewScrollListener(mLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                currentPage = page + 1
                getReport(currentPage)
            }

        }
        viewOfLayout.findViewById<RecyclerView>(R.id.mTransactionHistoryRecyclerView).addOnScrollListener(onScrollListener)
        val statusModels = ArrayList<StatusModel>()
        statusModels.add(StatusModel(Constants.RECHARGE_REPORT_SUCCESS, "Success"))
        statusModels.add(StatusModel(Constants.RECHARGE_REPORT_REFUND, "Refund"))
        statusModels.add(StatusModel(Constants.RECHARGE_REPORT_PENDING, "Pending"))
        statusModels.add(StatusModel(Constants.RECHARGE_REPORT_FAILURE, "Failure"))
        statusModels.add(StatusModel(Constants.RECHARGE_REPORT_REFUNDED, "Refunded"))
        // Inserts a placeholder with a null id at position 0 unless the first item already shows
        // that text, so the spinner opens with no status chosen.
        if (statusModels[0].toString() != "Choose Status") {
            statusModels.add(0, StatusModel(null, "Choose Status"))
        }
        viewOfLayout.findViewById<Button>(R.id.mClear).setOnClickListener {
            clearAll()
        }
        viewOfLayout.findViewById<Spinner>(R.id.statusSpinner).adapter = ArrayAdapter<StatusModel>(activity, R.layout.item_spinner_white, statusModels)
        viewOfLayout.findViewById<TextView>(R.id.mFromDate).setOnClickListener(this)
        viewOfLayout.findViewById<TextView>(R.id.mToDate).setOnClickListener(this)
        viewOfLayout.findViewById<Spinner>(R.id.statusSpinner).onItemSelectedListener = this
        return viewOfLayout
    }

    override fun onClick(view: View?) {
        val now: Calendar = Calendar.getInstance()
        val newDate: Calendar = Calendar.getInstance()
        // Opens on today's date; the dialog reports a zero-based month, which Calendar.set also
        // expects, so the formatted text matches the picked day.
        DatePickerDialog(activity, R.style.AppTheme_DialogStyle, { _, year, monthOfYear, dayOfMonth ->
            newDate.set(year, monthOfYear, dayOfMonth)
            val d = formatterDisplay.format(newDate.time)
            // Both date fields share this handler, so the id of the clicked view decides which
            // bound is set.
            when (view!!.id) {
                R.id.mFromDate -> {
                    viewOfLayout.findViewById<TextView>(R.id.mFromDate).text = d
                    fromDate = d
                }
                R.id.mToDate -> {
                    viewOfLayout.findViewById<TextView>(R.id.mToDate).text = d
                    toDate = d
                }
            }
            // Any picked date restarts at page 1 with a fresh list, but a request goes out only
            // once getReport's check accepts both dates.
            currentPage = 1
            reset = true
            getReport(currentPage)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE)).show()

    }

    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        when (status) {
            // Only successful responses are handled; other statuses change nothing.
            Constants.RESPONSE_SUCCESS -> when (type) {
                "api/agent/dth-report", "api/agent/filter-dth-reports" -> {
                    val data = response as ReportPojo
                    // First page of a new query: rebuild the adapter and reset the scroll listener
                    // so its paging counts from this list.
                    if (reset) {
                        reset = false
                        onScrollListener.resetState()
                        adapter = TransactionHistoryAdapter(activity!!, ArrayList(data.data))
                        viewOfLayout.findViewById<RecyclerView>(R.id.mTransactionHistoryRecyclerView).adapter = adapter
                    } else {
                        adapter?.addData(ArrayList(data.data))
                    }
                }
                "api/agent/prepaid-report", "api/agent/filter-mobile-prepaid-reports" -> {
                    val data = response as ReportPojo
                    if (reset) {
                        reset = false
                        onScrollListener.resetState()
                        adapter = TransactionHistoryAdapter(activity!!, ArrayList(data.data))
                        viewOfLayout.findViewById<RecyclerView>(R.id.mTransactionHistoryRecyclerView).adapter = adapter
                    } else {
                        adapter?.addData(ArrayList(data.data))
                    }
                }
                "api/agent/electricity", "api/agent/filter-electricity-reports" -> {
                    val data = response as ReportPojo
                    if (reset) {
                        reset = false
                        onScrollListener.resetState()
                        adapter = TransactionHistoryAdapter(activity!!, ArrayList(data.data))
                        viewOfLayout.findViewById<RecyclerView>(R.id.mTransactionHistoryRecyclerView).adapter = adapter
                    } else {
                        adapter?.addData(ArrayList(data.data))
                    }
                }
                "api/agent/dth-recharge", "api/agent/fetch-operators" -> {
                    // The first element is read as a DTHOperatorPojo; the placeholder is added
                    // only when it is not already first, so a repeated list does not get two.
                    val operators = response as ArrayList<Any>
                    if ((operators[0] as DTHOperatorPojo).operatorName != "Choose Operator") {
                        operators.add(0, DTHOperatorPojo("Choose Operator"))
                    }
                    viewOfLayout.findViewById<Spinner>(R.id.operatorSpinner).adapter = ArrayAdapter<Any>(activity, R.layout.item_spinner_white, operators)
                    // The listener is attached only here, so operator choices reach onItemSelected
                    // only after this response has arrived.
                    viewOfLayout.findViewById<Spinner>(R.id.operatorSpinner).onItemSelectedListener = this
                }
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A new filter starts again at page 1 and replaces the list, as a picked date does.
        currentPage = 1
        reset = true
        if (parent!!.id == R.id.statusSpinner) {
            // The placeholder's null id leaves status null, so the default status is sent.
            status = (parent.getItemAtPosition(position) as StatusModel).statusId?.toString()
            getReport(currentPage)
        } else {
            // Any spinner other than the status one is treated as the operator spinner.
            operator = (parent.getItemAtPosition(position) as DTHOperatorPojo).operatorCode
            getReport(currentPage)
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }


    /**
     * Sends nothing unless checkNotEmpty accepts toDate and fromDate. Unset filters get fixed
     * values, operator "1" and status "500": for example, a DTH report with the Success status and
     * no operator calls getDTHReport(fromDate, toDate, "1", that status id, page). Electricity
     * never takes an operator.
     */
    private fun getReport(page: Int) {
        if (checkNotEmpty(toDate, fromDate)) {
            if (status != null && operator != null) {
                if (arguments!!.getString("type") == "api/agent/dth-report") {
                    networkBuilder.getDTHReport(fromDate, toDate, operator, status, page)
                } else if (arguments!!.getString("type") == "api/agent/electricity") {
                    networkBuilder.getElectricityReport(fromDate, toDate, status, page)
                } else {
                    networkBuilder.getMobileReport(fromDate, toDate, operator, status, page)
                }
            } else if (status != null) {
                if (arguments!!.getString("type") == "api/agent/dth-report") {
                    networkBuilder.getDTHReport(fromDate, toDate, "1", status, page)
                } else if (arguments!!.getString("type") == "api/agent/electricity") {
                    networkBuilder.getElectricityReport(fromDate, toDate, status, page)
                } else {
                    networkBuilder.getMobileReport(fromDate, toDate, "1", status, page)
                }
            } else if (operator != null) {
                if (arguments!!.getString("type") == "api/agent/dth-report") {
                    networkBuilder.getDTHReport(fromDate, toDate, operator, "500", page)
                } else if (arguments!!.getString("type") == "api/agent/electricity") {
                    networkBuilder.getElectricityReport(fromDate, toDate, status, page)
                } else {
                    networkBuilder.getMobileReport(fromDate, toDate, operator, "500", page)
                }
            } else {
                // With neither filter set, electricity also receives "500" as its status.
                if (arguments!!.getString("type") == "api/agent/dth-report") {
                    networkBuilder.getDTHReport(fromDate, toDate, "1", "500", page)
                } else if (arguments!!.getString("type") == "api/agent/electricity") {
                    networkBuilder.getElectricityReport(fromDate, toDate, "500", page)
                } else {
                    networkBuilder.getMobileReport(fromDate, toDate, "1", "500", page)
                }
            }
        }
    }

    /**
     * Puts the date labels back to their placeholder text and the spinners back to their
     * placeholder rows, then reloads the unfiltered report as a new list. The dates are null by
     * then, so any selection callback caused by setSelection still passes through getReport's date
     * check before it could send a filtered request.
     */
    private fun clearAll() {
        viewOfLayout.findViewById<TextView>(R.id.mFromDate).text = "dd-MM-YY"
        viewOfLayout.findViewById<TextView>(R.id.mToDate).text = "dd-MM-YY"
        toDate = null
        fromDate = null
        reset = true
        viewOfLayout.findViewById<Spinner>(R.id.statusSpinner).setSelection(0)
        viewOfLayout.findViewById<Spinner>(R.id.operatorSpinner).setSelection(0)
        if (arguments!!.getString("type") == "api/agent/dth-report") {
            networkBuilder.getDTHReport()
        } else if (arguments!!.getString("type") == "api/agent/electricity") {
            networkBuilder.getElectricityReport()
        } else {
            networkBuilder.getMobileReport()
        }
    }

    /**
     * onCreateView made this fragment the builder's requestListener; disposeAll is called on that
     * builder once the fragment leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        networkBuilder.disposeAll()
    }

}
