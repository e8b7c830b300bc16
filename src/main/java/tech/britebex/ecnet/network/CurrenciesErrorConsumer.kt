package tech.britebex.ecnet.network

import android.app.Activity
import android.util.Log
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.getTagName

internal class CurrenciesErrorConsumer(internal val networkBuilder: NetworkBuilder) : Consumer<Throwable> {

    /**
     * Every failure but an HTTP error ends with a 543 callback. HTTP errors report their status
     * code instead, so the listener gets one call for each failure.
     */
    override fun accept(throwable: Throwable) {
        networkBuilder.activity.runOnUiThread(CurrenciesErrorHideProgress(this))
        // The log tag comes from the hosting activity. The cast throws ClassCastException if the
        // activity is not an Activity.
        Log.e((networkBuilder.activity as Activity).getTagName(), throwable.toString())
        if (throwable !is NoNetworkException) {

            if (throwable is HttpException) {
                networkBuilder.requestListener?.onNetworkRequestCompleted(throwable.code(), "api/agent/fetch-currency", throwable)
            } else if (throwable is SocketTimeoutException) {
                KToast.errorToast(networkBuilder.activity as Activity, "Please wait", 80, 1000)
            } else {
                throwable.printStackTrace()
                KToast.errorToast(networkBuilder.activity as Activity, "Something went wrong please try again later", 80, 1000)
            }
        } else {
            // No network shows a warning toast instead of an error toast, then falls through to
            // the 543 callback.
            KToast.warningToast(networkBuilder.activity as Activity, "No network connection", 80, 1000)
        }
        if (throwable !is HttpException) networkBuilder.requestListener?.onNetworkRequestCompleted(543, "api/agent/fetch-currency", throwable)
    }
}
