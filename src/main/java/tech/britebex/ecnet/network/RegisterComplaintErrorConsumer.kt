/*
 * Handles a failed dispute request. It asks the UI thread to hide the activity's progress
 * indicator and logs the error. An HttpException shows no toast. NoNetworkException gets a warning
 * toast, a SocketTimeoutException gets Please wait, and any other Throwable prints its stack trace
 * and gets a generic error toast. The builder's request listener, when set, then receives the
 * outcome under api/agent/dispute.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

internal class RegisterComplaintErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {

        // runOnUiThread runs this immediately on the UI thread but queues it from any other
        // thread, where it may finish after the listener is told.
        builder.activity.runOnUiThread(RegisterComplaintErrorHideRunnable(this))

        Log.e("HomeActivity", e.toString())
        when (e) {
            is NoNetworkException -> {
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            is HttpException -> {
                // The listener gets the HTTP status here, and no 543 below.
                builder.requestListener?.let {
                    it.onNetworkRequestCompleted(
                            e.code(),
                            "api/agent/dispute", e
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
            // Example: a NoNetworkException shows the warning toast, then the listener gets (543,
            // api/agent/dispute, e).
            it.onNetworkRequestCompleted(
                    543,
                    "api/agent/dispute", e!!
            )
        }
    }
}
