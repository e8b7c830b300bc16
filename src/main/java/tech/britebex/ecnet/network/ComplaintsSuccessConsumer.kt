/*
 * Receives the list of DisputesPojo, posts progress hiding to the UI thread and passes the list,
 * even if empty, to the listener with code 505.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import java.util.ArrayList
import tech.britebex.ecnet.network.models.DisputesPojo

internal class ComplaintsSuccessConsumer(internal val networkBuilder: NetworkBuilder) : Consumer<ArrayList<DisputesPojo>> {

    override fun accept(t: ArrayList<DisputesPojo>) {
        networkBuilder.activity.runOnUiThread(ComplaintsSuccessHideProgress(this))
        networkBuilder.requestListener?.onNetworkRequestCompleted(505, "api/agent/dispute", t)
    }
}
