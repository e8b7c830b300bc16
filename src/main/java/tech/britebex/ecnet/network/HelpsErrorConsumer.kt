/*
 * Reacts to a failed operators request. It hides the progress indicator on the UI thread, logs
 * under a fixed tag, and shows a toast for a missing network, a timeout or any other non-HTTP
 * error. It then reports to the builder's request listener under the operators path. An HTTP error
 * skips the toast and passes its own status code, for example 500. If there is no listener,
 * nothing is reported and only the toast shows.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.hideProgress

class HelpsErrorConsumer(private val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e("HomeActivity", t.toString())
        if (t is NoNetworkException) {
            KToast.warningToast(
                builder.activity,
                "No network connection",
                Gravity.BOTTOM,
                1000
            )
        } else if (t is HttpException) {
            // The exception is passed as the payload, so the listener gets its response as well as
            // its code.
            builder.requestListener?.onNetworkRequestCompleted(t.code(), "api/agent/operators", t)
        } else if (t is SocketTimeoutException) {
            KToast.errorToast(
                builder.activity,
                "Please wait",
                Gravity.BOTTOM,
                1000
            )
        } else {
            t.printStackTrace()
            KToast.errorToast(
                builder.activity,
                "Something went wrong please try again later",
                Gravity.BOTTOM,
                1000
            )
        }
        // This runs after every branch but the HTTP one, so each error reaches the listener once:
        // an HTTP error with its status code, the others with 543.
        if (t !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/operators", t)
    }

}
