/*
 * Handles a failed consolidated number search. It requests a progress hide on the UI thread and
 * logs the error. It then shows a toast by error type: a warning for NoNetworkException, Please
 * wait for a timeout, a generic message after a stack trace for other errors, and none for an
 * HttpException. Finally, it reports to the builder's request listener if one is set.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

internal class SearchNumberErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {

        // On the UI thread runOnUiThread hides right away; from another thread the hide is queued
        // and can land after the report below.
        builder.activity.runOnUiThread(SearchNumberErrorHideRunnable(this))

        Log.e("HomeActivity", e.toString())
        when (e) {
            is NoNetworkException -> {
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            is HttpException -> {
                // An HttpException is reported once, with its HTTP status here.
                builder.requestListener?.let {
                    it.onNetworkRequestCompleted(
                            e.code(),
                            "api/agent/search-consolidated", e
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
            // Example: an IllegalStateException prints its stack trace, shows the generic toast,
            // then arrives as (543, api/agent/search-consolidated, e).
            it.onNetworkRequestCompleted(
                    543,
                    "api/agent/search-consolidated", e!!
            )
        }
    }
}
