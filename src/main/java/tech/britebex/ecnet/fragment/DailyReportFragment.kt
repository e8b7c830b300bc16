/*
 * Fetches a daily balance report over the network and shows its six figures in text views. The
 * layout is inflated and the request started in onCreateView, with this fragment registered as the
 * request listener, so the result arrives in onNetworkRequestCompleted. That callback fills the
 * views only on success. On detach the builder's pending work is disposed.
 */
package tech.britebex.ecnet.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.DailyReportPojo

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class DailyReportFragment : Fragment(),
        OnNetworkResponseListener{


    /**
     * Created on first use, which is in onCreateView.
     */
    private val networkBuilder by lazy { NetworkBuilder.getInstance() }


    /**
     * Assigned in onCreateView before the request starts, so it is set by the time the response
     * callback reads it.
     */
    private lateinit var viewOfLayout:View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_daily_report, container, false)

        // Activity and listener must be set before getDailyReport so the response is delivered
        // here; activity!! throws if the fragment has no activity.
        networkBuilder.setActivity(activity!!)
        networkBuilder.setRequestListener(this)
        networkBuilder.getDailyReport()
        return viewOfLayout
    }


    /**
     * The type argument is ignored, and any status other than success leaves the views unchanged.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        if(status == Constants.RESPONSE_SUCCESS){

            // Throws ClassCastException if a success response is not a DailyReportPojo.
            val response = (response as DailyReportPojo)

            viewOfLayout.findViewById<TextView>(R.id.mOpeningBalance).text = response.openingBalance
            viewOfLayout.findViewById<TextView>(R.id.mClosingBalance).text = response.closingBalance
            viewOfLayout.findViewById<TextView>(R.id.mPurchase).text = response.totalPurchase
            viewOfLayout.findViewById<TextView>(R.id.mSales).text = response.totalSale
            viewOfLayout.findViewById<TextView>(R.id.mCommission).text = response.totalCommision
            viewOfLayout.findViewById<TextView>(R.id.mRefund).text = response.totalRefund
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Calls disposeAll once the fragment leaves its activity.
        networkBuilder.disposeAll()
    }
}
