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
 * Error path for agent-dashboard. Each failure ends in a 543 callback, except HTTP errors, which
 * get their own status code instead.
 */
internal class DailyReportErrorConsumer(internal val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e("HomeActivity", e.toString())
        if (e !is NoNetworkException) {
            if (e is HttpException) {
                builder.requestListener?.onNetworkRequestCompleted(e.code(), "api/agent/agent-dashboard", e)

            } else if (e is SocketTimeoutException) {
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        // Reached after every branch but the HTTP one, which has reported already.
        if (e !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/agent-dashboard", e)
    }
}
