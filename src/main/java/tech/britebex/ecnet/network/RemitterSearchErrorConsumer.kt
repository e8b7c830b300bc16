/*
 * Handles a failed remitter search as an RxJava error consumer. It posts a progress hide to the UI
 * thread, logs the error under the tag HomeActivity and picks a toast by exception type.
 * NoNetworkException gets a warning, while a timeout or any other non-HTTP error gets an error
 * toast. The listener receives false and null after that toast, while HTTP errors call it from
 * inside their branch instead.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.network.models.RemitterSearch

internal class RemitterSearchErrorConsumer(
    val builder: NetworkBuilder,
    private val listener: (Boolean, RemitterSearch?) -> Unit
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread(RemitterSearchErrorHideProgress(this))
        Log.e("HomeActivity", e.toString())
        if (e !is NoNetworkException) {
            if (e is HttpException) {
                // An HTTP error shows no toast, only this callback.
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

        // Every other error calls this, so each error invokes the listener with false and null once.
        if (e !is HttpException) listener.invoke(false, null)
    }
}
