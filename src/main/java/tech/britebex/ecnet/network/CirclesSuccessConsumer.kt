/*
 * Receives a parsed CirclePojo, posts progress hiding to the UI thread, then hands the result to
 * the listener with code 505.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import tech.britebex.ecnet.network.models.CirclePojo

internal class CirclesSuccessConsumer(val networkBuilder: NetworkBuilder) : Consumer<CirclePojo> {
    override fun accept(t: CirclePojo) {
        networkBuilder.activity.runOnUiThread(CirclesSuccessHideProgress(this))
        networkBuilder.requestListener?.onNetworkRequestCompleted(505, "api/agent/circle-code", t)
    }
}
