/*
 * Handles a failed services fetch the same way as the other error consumers here: hide progress,
 * log the error, give feedback by failure type, and report to the listener.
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

/**
 * Failure handler for the services fetch. The listener, when set, ends every failure but an HTTP
 * error with code 543.
 */
internal class ServicesErrorConsumer(private val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e("HomeActivity", t.toString())
        // Lost network shows a warning toast, and a timeout or unknown failure shows an error
        // toast. Only HTTP errors skip the toast and reach the listener at once with their own
        // status, such as 500 for a server error.
        when (t) {
            is NoNetworkException -> KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            is HttpException -> {
                builder.requestListener?.onNetworkRequestCompleted(t.code(), "api/agent/get-services", t)
            }
            is SocketTimeoutException -> KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            else -> {
                t.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        }
        // When requestListener is null, non-HTTP failures end with the toast alone.
        if (t !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/get-services", t)

    }

}
