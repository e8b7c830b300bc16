/*
 * Handles a failed notification request: progress hiding is posted to the UI thread, the error is
 * logged, a toast is chosen by error type, and the (Boolean, String?) listener is told of the
 * failure with (false, null).
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

internal class NotificationErrorConsumer(val builder: NetworkBuilder, val listener: (Boolean, String?) -> Unit) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Queued when called off the UI thread, so the listener may run before the progress is
        // hidden.
        builder.activity.runOnUiThread(NotificationErrorHideProgress(this))
        Log.e("HomeActivity", "" + throwable)
        // An HTTP error shows no toast and its status code is not passed on; the listener only
        // receives false with no message.
        when (throwable) {
            is NoNetworkException -> {
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            is HttpException -> {
                listener.invoke(false, null)
            }
            is SocketTimeoutException -> {
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            }
            else -> {
                throwable.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        }
        // This runs for every error type but HttpException, which has invoked the listener above.
        if (throwable !is HttpException) listener.invoke(false, null)
    }
}
