/*
 * Handles a failed balance request as an RxJava error consumer. It hides the activity's progress
 * indicator, logs the error under the activity's tag name and calls the listener with false and
 * null exactly once. Unless the error is an HTTP error, it also shows a toast chosen by the
 * exception type. BalanceErrorHideProgress is the fallback that runs the hide on the UI thread.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.getTagName
import tech.britebex.ecnet.extensions.hideProgress

internal class BalanceErrorConsumer(
    val builder: NetworkBuilder,
    private val listener: (Boolean, String?) -> Unit
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        try {
            // If this call throws, the catch posts the same hide to the UI thread through
            // BalanceErrorHideProgress, so the progress is still hidden.
            builder.activity.hideProgress()
        } catch (e1: Exception) {
            builder.activity.runOnUiThread(BalanceErrorHideProgress(this))
        }
        Log.e(
            builder.activity.getTagName(),
            e.toString()
        )
        // The listener is called before any toast; HTTP errors call it just below instead.
        if (e !is HttpException) listener.invoke(false, null)
        if (e !is NoNetworkException) {
            if (e is HttpException) {
                listener.invoke(false, null)
            } else if (e is SocketTimeoutException)
                KToast.errorToast(
                    builder.activity, "Please wait",
                    Gravity.BOTTOM, 1000
                )
            else {
                // Only an error that is not HTTP, not a timeout and not NoNetworkException prints
                // a stack trace.
                e.printStackTrace()
                KToast.errorToast(
                    builder.activity,
                    "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000
                )
            }
        } else {
            KToast.warningToast(builder.activity, "No network connection",
                    Gravity.BOTTOM, 1000)
        }
    }
}
