/*
 * Handles a failed money-transfer first-load request: progress hiding is posted to the UI thread,
 * the error is logged under the MoneyTransfer tag, and a when on the error type picks a warning
 * toast, an error toast or a status-code callback to the optional request listener.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

internal class MoneyTransferFirstLoadErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable> {

    @Throws(IOException::class)
    override fun accept(throwable: Throwable) {
        builder.activity.runOnUiThread(MoneyTransferFirstLoadErrorHideProgress(this))
        Log.e("MoneyTransfer", "" + throwable)
        // Only the HttpException branch calls the listener here, with the status code, such as
        // 500; the other three branches only toast or print the stack trace.
        when (throwable) {
            is NoNetworkException -> {
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            is HttpException -> {
                builder.requestListener?.onNetworkRequestCompleted(throwable.code(), "api/agent/money-transfer-firstload", throwable)
            }
            is SocketTimeoutException -> {
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            }
            else -> {
                throwable.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        }
        // This runs for every error type but HttpException, which has reported its status code
        // above, so the listener hears once of each error.
        if (throwable !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/money-transfer-firstload", throwable)
    }
}
