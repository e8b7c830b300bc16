package tech.britebex.ecnet.network

import android.util.Log
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.hideProgress

/**
 * Error path for dth-report. Every failure ends in a 543 callback, and HTTP errors first get one
 * with their own status code.
 */
internal class DthReportErrorConsumer(internal val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        // Logged under the tag HomeActivity whatever screen made the request.
        Log.e("HomeActivity", e.toString())
        if (e !is NoNetworkException) {
            if(e is HttpException) {
                // The listener also gets 543 below, so this error is reported twice.
                builder.requestListener?.onNetworkRequestCompleted(e.code(), "api/agent/dth-report", e)
            } else if(e is SocketTimeoutException) {
                KToast.errorToast(builder.activity, "Please wait", 80, 1000)
            } else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", 80, 1000)
            }
        } else {
            KToast.warningToast(builder.activity, "No network connection", 80, 1000)
        }
        // Reached for every error type.
        builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/dth-report", e)
    }
}
