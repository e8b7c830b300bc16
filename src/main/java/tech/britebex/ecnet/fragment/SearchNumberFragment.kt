/*
 * Shows a search screen that sends the mobile number typed by the user through NetworkBuilder and
 * lists the result. onCreateView inflates the layout, registers this fragment as the builder's
 * response listener, and starts a search on each click of the search control when the field is not
 * empty. The builder then calls onNetworkRequestCompleted, which handles only a successful reply
 * for the consolidated search path. It merges that reply's three lists into one adapter. onAttach
 * must capture the host listener before a result arrives.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_search_number.view.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.ConsolidatedReportAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.checkIfEmpty
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.showSnackBar
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.MobileReport
import tech.britebex.ecnet.network.models.SearchNumber
import tech.britebex.ecnet.scroll.EndlessRecyclerViewScrollListener

class SearchNumberFragment : Fragment(), OnNetworkResponseListener {

    /**
     * The instance is fetched from NetworkBuilder.getInstance on first use, which is the
     * setActivity call in onCreateView.
     */
    private val networkBuilder: NetworkBuilder by lazy { NetworkBuilder.getInstance() }
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private lateinit var viewOfLayout: View
    private lateinit var listener: OnFragmentInteractionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_search_number, container, false)

        val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val recyclerView: RecyclerView = viewOfLayout.findViewById(R.id.mRecyclerView)
        recyclerView.layoutManager = manager

        // The non-null assertion throws if the fragment has no host activity at this point.
        networkBuilder.setActivity(activity!!)
        networkBuilder.setRequestListener(this)

        viewOfLayout.mSearch.setOnClickListener {
            if (checkIfEmpty(viewOfLayout.mMobile)) {
                showSnackBar("Search field is empty")
            } else {
                // The search starts only when checkIfEmpty reports text in the field; otherwise a
                // snackbar is shown and no request is made.
                networkBuilder.searchNumber(viewOfLayout.mMobile.parseText())
            }
        }
        return viewOfLayout
    }

    /**
     * Any other status, and any other type on success, falls through both whens and does nothing.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        when (status) {
            Constants.RESPONSE_SUCCESS -> when (type) {
                "api/agent/search-consolidated" -> {
                    val number = (response as SearchNumber)

                    viewOfLayout.mSearchContainer.visibility = View.VISIBLE
                    // Rows appear in the order dth, then mobile, then electricity. For example, 2
                    // dth, 1 mobile and 0 electricity entries give 3 rows with both dth entries
                    // first.
                    val data = arrayListOf<MobileReport>()
                    data.addAll(number.dth)
                    data.addAll(number.mobile)
                    data.addAll(number.electricity)

                    // listener is lateinit, so this throws if the host did not implement
                    // OnFragmentInteractionListener.
                    viewOfLayout.mRecyclerView.adapter = ConsolidatedReportAdapter(activity!!, data, listener)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener uninitialised, and no error
        // is raised here.
        if (context is OnFragmentInteractionListener)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
        networkBuilder.disposeAll()
    }

}
