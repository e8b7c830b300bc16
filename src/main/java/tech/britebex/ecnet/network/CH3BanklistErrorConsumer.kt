/*
 * Reports a failed bank-list fetch. It hides the progress display, shows a toast for each non-HTTP
 * failure, and tells the request listener, if one is set, the outcome under the bank-list path.
 */
package tech.britebex.ecnet.network

import android.view.Gravity
import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.hideProgress

internal class CH3BanklistErrorConsumer(private val builder: NetworkBuilder) : Consumer<Throwable>{
    override fun accept(t: Throwable) {
        // runOnUiThread runs the block at once on the UI thread and otherwise posts it, so the
        // listener below may be called before progress is hidden.
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        // HTTP errors reach the listener with their status. The rest show a toast and end with
        // 543.
        when (t) {
            is NoNetworkException -> KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            is HttpException -> {
                // For example, a 404 response reaches the listener as code 404.
                builder.requestListener?.onNetworkRequestCompleted(t.code(), "api/agent/money-transferc3-get-bank", t)
            }
            is SocketTimeoutException -> KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            else -> {
                t.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        }
        if (t !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/money-transferc3-get-bank", t)

    }

}
