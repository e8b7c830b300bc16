/*
 * Shows a list of help entries fetched through the shared NetworkBuilder. onCreateView registers
 * this fragment as the builder's request listener and then starts the request. The result comes
 * back through onNetworkRequestCompleted, which fills the list only for a success status on the
 * "api/agent/operators" type. onDetach clears the listener only when it still refers to this
 * fragment.
 */
package tech.britebex.ecnet.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.HelpAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.HelpPojo

class HelpFragment : Fragment(), OnNetworkResponseListener {

    private lateinit var viewOfLayout: View
    private val networkBuilder: NetworkBuilder by lazy { NetworkBuilder.getInstance() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_help, container, false)

        networkBuilder.setActivity(activity!!)
        // The listener must be registered before getHelps is called so the response is delivered
        // to this fragment.
        networkBuilder.setRequestListener(this)
        networkBuilder.getHelps()

        viewOfLayout.findViewById<RecyclerView>(R.id.mHelpRecyclerView).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        return viewOfLayout
    }

    override fun onNetworkRequestCompleted(
        status: Int,
        type: String,
        response: Any
    ) {
        // Statuses other than success and any other response type are ignored, so the list stays
        // empty.
        when (status) {
            Constants.RESPONSE_SUCCESS -> when (type) {
                "api/agent/operators" -> {
                    // The response must be an ArrayList of HelpPojo for this cast to hold.
                    viewOfLayout.findViewById<RecyclerView>(R.id.mHelpRecyclerView).adapter =
                            HelpAdapter(activity!!, response as ArrayList<HelpPojo>)
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The shared builder lets go of this fragment, so a late answer does not reach it.
        if (networkBuilder.requestListener === this) networkBuilder.requestListener = null
    }
}
