/*
 * Handles a failed update-mobile request. It asks the UI thread to hide the activity's progress
 * indicator and logs the error. A NoNetworkException gets a warning toast and a timeout gets
 * Please wait. An HttpException gets no toast, and any other error prints its stack trace and gets
 * a generic message. The builder's optional request listener is then told under
 * api/agent/update-mobile.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

internal class UpdateMobileErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {

        // runOnUiThread runs the hide now on the UI thread but queues it from other threads, so it
        // may follow the listener call.
        builder.activity.runOnUiThread(UpdateMobileErrorHideRunnable(this))

        Log.e("HomeActivity", e.toString())
        when (e) {
            is NoNetworkException -> {
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            is HttpException -> {
                // An HttpException reaches the listener once, here with the HTTP status.
                builder.requestListener?.let {
                    // For a 404 response this call receives (404, api/agent/update-mobile, e), and
                    // no toast is shown.
                    it.onNetworkRequestCompleted(
                            e.code(),
                            "api/agent/update-mobile", e
                    )
                }
            }
            is SocketTimeoutException -> {

                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            }
            else -> {
                e?.printStackTrace()
                KToast.errorToast(
                        builder.activity,
                        "Something went wrong please try again later", Gravity.BOTTOM, 1000
                )

            }
        }

        // every other failure is finally reported with code 543
        if (e !is HttpException) builder.requestListener?.let {
            // Example: a SocketTimeoutException shows Please wait, then reaches the listener as
            // (543, api/agent/update-mobile, e).
            it.onNetworkRequestCompleted(
                    543,
                    "api/agent/update-mobile", e!!
            )
        }
    }
}
