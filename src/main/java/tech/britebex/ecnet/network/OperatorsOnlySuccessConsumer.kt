/*
 * Queues progress hiding on the UI thread, then passes the fetched operator list to the request
 * listener with code 505 and the fetch-operators path. If no listener is set, the list is dropped.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.util.ArrayList

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.DTHOperatorPojo

internal class OperatorsOnlySuccessConsumer(private val builder: NetworkBuilder) : Consumer<ArrayList<DTHOperatorPojo>> {
    override fun accept(t: ArrayList<DTHOperatorPojo>) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/fetch-operators", t)
    }
}
