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
 * Handles any operator-fetch failure. Progress is hidden first, and the listener, when set, gets
 * one report: the status code of an HTTP error, else 543.
 */
internal class OperatorsOnlyErrorConsumer(private val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e("HomeActivity", t.toString())
        when (t) {
            is NoNetworkException -> KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            is HttpException -> {
                builder.requestListener?.onNetworkRequestCompleted(t.code(), "api/agent/fetch-operators", t)
            }
            is SocketTimeoutException -> KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            else -> {
                t.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        }
        // Runs for every error type but HttpException, which has reported its status code above.
        if (t !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/fetch-operators", t)
    }
}
