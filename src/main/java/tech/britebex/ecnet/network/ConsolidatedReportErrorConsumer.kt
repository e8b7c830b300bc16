package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException

internal class ConsolidatedReportErrorConsumer(internal val networkBuilder: NetworkBuilder, val from: String?) : Consumer<Throwable> {

    /**
     * Every failure but an HTTP error ends with a 543 callback. HTTP errors report their status
     * code instead, so the listener is called once for each failure.
     */
    override fun accept(throwable: Throwable) {
        networkBuilder.activity.runOnUiThread(ConsolidatedReportErrorHideProgress(this))
        // Logged under a fixed tag, whatever activity hosts the request.
        Log.e("HomeActivity", throwable.toString())
        if (throwable !is NoNetworkException) {

            if (throwable is HttpException) {
                networkBuilder.requestListener?.onNetworkRequestCompleted(throwable.code(), if (from != null) "api/agent/filter-consolidated-report" else "api/agent/consolidate-report", throwable)
            } else if (throwable is SocketTimeoutException) {
                KToast.errorToast(networkBuilder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                throwable.printStackTrace()
                KToast.errorToast(networkBuilder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            KToast.warningToast(networkBuilder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        // The path depends only on whether from is null. Any non-null value, including an empty
        // string, reports the filter path.
        if (throwable !is HttpException) networkBuilder.requestListener?.onNetworkRequestCompleted(543, if (from != null) "api/agent/filter-consolidated-report" else "api/agent/consolidate-report", throwable)
    }
}
