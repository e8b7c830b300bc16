/*
 * Shows DTH operators in a grid and reloads them when the host signals a retry. onCreateView sets
 * up the grid, registers this fragment with the network builder and requests the operators. A
 * successful response becomes a DthOperatorAdapter wired to the host's interaction listener; a
 * failure sets the retry flag. The internet listener is activated in onResume and removed in
 * onPause and onDetach. While it is active, onRetry reloads when the bundle reports no internet or
 * when an earlier load failed.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.DthOperatorAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.activateInternetListener
import tech.britebex.ecnet.extensions.calculateNoOfColumns
import tech.britebex.ecnet.extensions.deactivateInternetListener
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.listener.RetryListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.DTHOperatorPojo

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DthFragment : Fragment(), OnNetworkResponseListener, RetryListener {


    private val networkBuilder by lazy { NetworkBuilder.getInstance() }

    // Set when loading the operators failed, so that a retry reloads them
    private var retry:Boolean = false

    /**
     * Assigned only when the host context implements OnFragmentInteractionListener; otherwise
     * reading it when the adapter is built throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnFragmentInteractionListener

    private lateinit var viewOfLayout:View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        viewOfLayout = inflater.inflate(R.layout.fragment_dth, container, false)

        // Column count comes from the activity's screen-based calculation; the grid scrolls
        // vertically and is not reversed.
        viewOfLayout.findViewById<RecyclerView>(R.id.mDthoperatorRecyclerView).layoutManager = GridLayoutManager(activity!!, activity!!.calculateNoOfColumns(), RecyclerView.VERTICAL, false)

        networkBuilder.setActivity(activity!!)
        networkBuilder.setRequestListener(this)
        networkBuilder.getDTHOperators()
        return viewOfLayout
    }

    override fun onRetry(bundle: Bundle?) {
        // A bundle whose status is RESPONSE_INTERNET_UNAVAILABLE reloads even when retry is false,
        // while a null bundle reloads only if a load has failed. retry is not cleared on success,
        // so after one failure every later call reloads.
        if((bundle != null && bundle.getInt("status") == Constants.RESPONSE_INTERNET_UNAVAILABLE) || retry){
                networkBuilder.getDTHOperators()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        if(status == Constants.RESPONSE_SUCCESS){

            // Unchecked cast: only the ArrayList type is checked at runtime, not its elements.
            val dthOperator = response as ArrayList<DTHOperatorPojo>

            viewOfLayout.findViewById<RecyclerView>(R.id.mDthoperatorRecyclerView).setHasFixedSize(true)
            viewOfLayout.findViewById<RecyclerView>(R.id.mDthoperatorRecyclerView).adapter = DthOperatorAdapter(dthOperator, listener)
        }else{

            // Marks that the next onRetry call should reload the operators.
            retry = true
        }

    }

    override fun onPause() {
        super.onPause()
        deactivateInternetListener()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the fragment has no activity; passes this fragment as the RetryListener.
        activity?.activateInternetListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        networkBuilder.disposeAll()
        // Also removed here, alongside disposeAll.
        deactivateInternetListener()
    }
}
