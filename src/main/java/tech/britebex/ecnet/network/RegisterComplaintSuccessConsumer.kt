/*
 * On success of the dispute request, it hides progress through the UI thread and, when a request
 * listener is set, reports under api/agent/dispute. Off the UI thread, the hide may come after the
 * report.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

internal class RegisterComplaintSuccessConsumer(val builder: NetworkBuilder) : Consumer<String> {

    override fun accept(s: String?) {

        builder.activity.runOnUiThread(RegisterComplaintSuccessHideRunnable(this))

        builder.requestListener?.let {
            // Success code is HTTP_VERSION (505); the payload is the response string.
            it.onNetworkRequestCompleted(
                    HttpURLConnection.HTTP_VERSION,
                    "api/agent/dispute", s!!
            )
        }
    }
}
