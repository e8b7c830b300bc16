/*
 * Receives the DTHOfferPojo list, posts progress hiding to the UI thread, then passes the list to
 * the optional request listener with code 505.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import java.util.ArrayList
import tech.britebex.ecnet.network.models.DTHOfferPojo

internal class DthOffersSuccessConsumer(internal val networkBuilder: NetworkBuilder) : Consumer<ArrayList<DTHOfferPojo>> {

    override fun accept(t: ArrayList<DTHOfferPojo>) {
        networkBuilder.activity.runOnUiThread(DthOffersSuccessHideProgress(this))
        networkBuilder.requestListener?.onNetworkRequestCompleted(505, "api/agent/dth-offer", t)
    }
}
