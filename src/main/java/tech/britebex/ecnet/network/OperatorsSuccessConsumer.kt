/*
 * Takes the circle data of a circle-code request, hides the progress on the UI thread and hands
 * the data to the listener with code 505.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.io.IOException

import tech.britebex.ecnet.network.models.CirclePojo

internal class OperatorsSuccessConsumer(val builder: NetworkBuilder) : Consumer<CirclePojo> {

    @Throws(IOException::class)
    override fun accept(circles: CirclePojo) {
        builder.activity.runOnUiThread(OperatorsSuccessHideProgress(this))
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/circle-code", circles)
    }
}
