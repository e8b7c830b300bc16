/*
 * Handles a successful update-mobile request: it queues a progress hide on the UI thread, then
 * reports under the api/agent/update-mobile path, but only if the builder holds a request
 * listener.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

internal class UpdateMobileSuccessConsumer(val builder: NetworkBuilder) : Consumer<String> {

    override fun accept(s: String?) {

        builder.activity.runOnUiThread(UpdateMobileSuccessHideRunnable(this))

        builder.requestListener?.let {
            // Success code is HTTP_VERSION (505); the response string is passed on.
            it.onNetworkRequestCompleted(
                    HttpURLConnection.HTTP_VERSION,
                    "api/agent/update-mobile", s!!
            )
        }
    }
}
