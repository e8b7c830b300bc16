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
 * Error path for dth-recharge. It hides progress and shows a toast for timeouts, no network or
 * unknown errors, then reports 543; an HTTP error is reported with its status code instead.
 */
internal class DthOperatorsErrorConsumer(internal val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e("HomeActivity", e.toString())
        if (e !is NoNetworkException) {
            if (e is HttpException) {
                // HTTP errors get one callback, with their status code; the others get 543 at the
                // end.
                builder.requestListener?.onNetworkRequestCompleted(e.code(), "api/agent/dth-recharge", e)

            } else if (e is SocketTimeoutException) {
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        // Reached after every branch but the HTTP one.
        if (e !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/dth-recharge", e)
    }
}
