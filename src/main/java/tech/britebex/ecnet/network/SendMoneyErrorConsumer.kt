/*
 * Handles a failed send-money request. It hides the activity's progress indicator through the UI
 * thread, logs the error and shows a toast by error type, with no toast for an HttpException. It
 * then calls the listener lambda given at construction with (false, null). It never uses
 * builder.requestListener, so neither the error nor any HTTP status is passed on.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.network.models.SendMoneyStatus

internal class SendMoneyErrorConsumer(val builder: NetworkBuilder, val listener: (Boolean, SendMoneyStatus?) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {

        // runOnUiThread hides at once on the UI thread and otherwise queues the hide, which can
        // then run after the listener.
        builder.activity.runOnUiThread(SendMoneyErrorHideRunnable(this))

        Log.e("HomeActivity", e.toString())
        when (e) {
            is NoNetworkException -> {
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            is HttpException -> {
                // An HttpException invokes the listener with (false, null) here, not after the
                // when.
                listener.invoke(false, null)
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

        // Every other failure ends here, so the listener always gets false with no status, once.
        if (e !is HttpException) listener.invoke(false, null)
    }
}
