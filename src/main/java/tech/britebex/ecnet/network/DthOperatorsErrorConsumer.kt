package tech.britebex.ecnet.network

import android.util.Log
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.hideProgress

/**
 * Error path for dth-recharge. It hides progress and shows a toast for timeouts, no network or
 * unknown errors, then always reports 543.
 */
internal class DthOperatorsErrorConsumer(internal val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e("HomeActivity", e.toString())
        if (e !is NoNetworkException) {
            if (e is HttpException) {
                // HTTP errors get two callbacks: their status code here, and 543 at the end.
                builder.requestListener?.onNetworkRequestCompleted(e.code(), "api/agent/dth-recharge", e)

            } else if (e is SocketTimeoutException) {
                KToast.errorToast(builder.activity, "Please wait", 80, 1000)
            } else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", 80, 1000)
            }
        } else {
            KToast.warningToast(builder.activity, "No network connection", 80, 1000)
        }
        // Reached after every branch, including the HTTP one.
        builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/dth-recharge", e)
    }
}
