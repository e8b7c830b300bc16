/*
 * Shows a list of disputes fetched through a shared NetworkBuilder and lets the user narrow it to
 * a date range. onCreateView registers this fragment as the builder's request listener and asks
 * for the unfiltered list. onClick opens a date picker for either date field and asks for the
 * filtered list once both dates are set. clearAll resets the range and fetches the unfiltered list
 * again. Every success reply arrives in onNetworkRequestCompleted, which installs a fresh
 * ComplaintAdapter, and onDetach calls disposeAll on the builder.
 */
package tech.britebex.ecnet.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_complaints.view.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.ComplaintAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.models.DisputesPojo
import tech.britebex.ecnet.network.NetworkBuilder

class ComplaintsFragment : Fragment(), OnNetworkResponseListener,View.OnClickListener {
    private var listener: OnFragmentInteractionListener? = null
    /**
     * The instance is fetched on first use, which happens in onCreateView, not when the fragment
     * is constructed.
     */
    private val networkBuilder by lazy { NetworkBuilder.getInstance() }
    /**
     * Gives a two-digit day, a two-digit month and a four-digit year joined by hyphens, and this
     * same text is sent as the filter.
     */
    private val formatterDisplay = SimpleDateFormat("dd-MM-yyyy", Locale.US)
    private lateinit var viewOfLayout:View
    /**
     * Stays null until picked and is reset to null by clearAll, and a filtered request needs both
     * dates to be non-null.
     */
    private var fromDate:String? = null
    private var toDate:String? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_complaints, container, false)

        viewOfLayout.mComplaintRecyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        // activity!! throws if no activity is attached, and the listener is set before the first
        // request so its reply reaches this fragment.
        networkBuilder.setActivity(activity!!)
        networkBuilder.setRequestListener(this)
        networkBuilder.getComplaints()
        viewOfLayout.mFromDate.setOnClickListener(this)
        viewOfLayout.mToDate.setOnClickListener(this)
        // Has its own listener so the clear control resets the range instead of opening the date
        // picker.
        viewOfLayout.mClear2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                clearAll()
            }
        })
        return viewOfLayout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, listener stays null.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onClick(v: View?) {
        // today only supplies the picker's start value. picked receives the chosen date.
        val today = Calendar.getInstance()
        val picked: Calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, as is DatePickerDialog's monthOfYear, so the two match
        // without adjustment.
        DatePickerDialog(activity, R.style.AppTheme_DialogStyle,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    picked.set(year, monthOfYear, dayOfMonth)
                    val formattedDate: String = formatterDisplay.format(picked.time)
                    // v!! throws if the click had no view, and any id other than the two date
                    // fields updates neither field.
                    when(v!!.id){
                        R.id.mFromDate ->{
                            viewOfLayout.mFromDate.setText(formattedDate)
                            fromDate = formattedDate
                        }
                        R.id.mToDate ->{
                            viewOfLayout.mToDate.setText(formattedDate)
                            toDate = formattedDate
                        }
                    }
                    // This runs after every pick, so changing either date once both are set sends
                    // a new filtered request.
                    if(fromDate!= null && toDate != null) {
                        networkBuilder.getComplaints(fromDate,toDate)
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)
        ).show()
    }


    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        // Failure statuses and other request types fall through with no effect, so the current
        // list stays on screen.
        when(status){
            Constants.RESPONSE_SUCCESS->{
                when(type){
                    "api/agent/dispute"->{
                        // This is an unchecked cast, and a response that is not a list throws
                        // ClassCastException.
                        val array = response as java.util.ArrayList<DisputesPojo>
                        // Each reply replaces the adapter, and so the whole list, rather than
                        // adding to it.
                        viewOfLayout.mComplaintRecyclerView.adapter = ComplaintAdapter(activity!!,array)
                    }
                }
            }
        }
    }
    private fun clearAll(){
        // Shows placeholder text in place of a date, and the fields go back to the placeholder
        // after a clear.
        viewOfLayout.mFromDate.text = "dd-MM-YY"
        viewOfLayout.mToDate.text = "dd-MM-YY"
        fromDate = null
        toDate = null
        // Calls the no-argument form, so the list is reloaded with no date filter.
        networkBuilder.getComplaints()
    }

    override fun onDetach() {
        super.onDetach()
        networkBuilder.disposeAll()
    }
}
