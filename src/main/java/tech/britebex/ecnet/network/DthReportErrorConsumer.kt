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
 * Error path for dth-report. Every failure ends in a 543 callback, except HTTP errors, which get
 * one with their own status code instead.
 */
internal class DthReportErrorConsumer(internal val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        // Logged under the tag HomeActivity whatever screen made the request.
        Log.e("HomeActivity", e.toString())
        if (e !is NoNetworkException) {
            if(e is HttpException) {
                // Reported once, with its status; the 543 below is for the other error types.
                builder.requestListener?.onNetworkRequestCompleted(e.code(), "api/agent/dth-report", e)
            } else if(e is SocketTimeoutException) {
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        // Reached for every error type but HTTP.
        if (e !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/dth-report", e)
    }
}
