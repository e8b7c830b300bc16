/*
 * Handles a successful verify-account request: it asks the UI thread to hide the progress
 * indicator, then hands the VerifyAccountStatus to the request listener under
 * api/agent/verify-account. Off the UI thread, the hide can come after the report.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

import tech.britebex.ecnet.network.models.VerifyAccountStatus

internal class VerifyAccountSuccessConsumer(val builder: NetworkBuilder) : Consumer<VerifyAccountStatus> {

    override fun accept(status: VerifyAccountStatus?) {

        builder.activity.runOnUiThread(VerifyAccountSuccessHideRunnable(this))

        // Success code is HTTP_VERSION (505); no listener means no report.
        builder.requestListener?.let {
            it.onNetworkRequestCompleted(
                    HttpURLConnection.HTTP_VERSION,
                    "api/agent/verify-account", status!!
            )
        }
    }
}
