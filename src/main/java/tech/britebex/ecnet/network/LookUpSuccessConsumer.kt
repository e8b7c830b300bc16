/*
 * Handles a successful fetch-operator response: it queues a progress hide on the UI thread, then
 * passes the LookupPojo to the optional request listener with HTTP_VERSION as the code.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

import tech.britebex.ecnet.network.models.LookupPojo

internal class LookUpSuccessConsumer (val builder: NetworkBuilder) : Consumer<LookupPojo> {

    override fun accept(pojo: LookupPojo?) {

        builder.activity.runOnUiThread(LookUpHideProgressRunnable(this))

        builder.requestListener?.let {
            it.onNetworkRequestCompleted(
                    HttpURLConnection.HTTP_VERSION,
                    "api/agent/fetch-operator", pojo!!
            )
        }
    }
}
