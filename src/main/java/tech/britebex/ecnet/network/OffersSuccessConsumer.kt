/*
 * Takes the loaded offer list, hides the progress on the UI thread and passes the list to the
 * listener with code 505; without a listener only the progress is hidden.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.io.IOException

import tech.britebex.ecnet.network.models.OffersPojo

internal class OffersSuccessConsumer(val builder: NetworkBuilder) : Consumer<ArrayList<OffersPojo>> {

    @Throws(IOException::class)
    override fun accept(offers: ArrayList<OffersPojo>) {
        builder.activity.runOnUiThread(OffersSuccessHideProgress(this))
        builder.requestListener?.onNetworkRequestCompleted(505, "http://services.example/api/v2/get-offers", offers)
    }
}
