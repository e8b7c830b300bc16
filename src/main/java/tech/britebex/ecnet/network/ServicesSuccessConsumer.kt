/*
 * Queues progress hiding on the UI thread, then passes the fetched RechargeService list to the
 * request listener, if one is set, with code 505 and the get-services path.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.util.ArrayList

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.RechargeService

internal class ServicesSuccessConsumer(private val builder: NetworkBuilder) : Consumer<ArrayList<RechargeService>> {
    override fun accept(t: ArrayList<RechargeService>) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/get-services", t)
    }
}
