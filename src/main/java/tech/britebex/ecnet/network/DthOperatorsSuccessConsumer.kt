/*
 * Delivers a successful dth-recharge response, the operator list, to the listener under code 505,
 * after queuing hideProgress on the UI thread.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.DTHOperatorPojo

internal class DthOperatorsSuccessConsumer(internal val builder: NetworkBuilder)
    : Consumer<ArrayList<DTHOperatorPojo>> {
    override fun accept(list: ArrayList<DTHOperatorPojo>) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        // Skipped when no listener is set.
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/dth-recharge", list)
    }
}
