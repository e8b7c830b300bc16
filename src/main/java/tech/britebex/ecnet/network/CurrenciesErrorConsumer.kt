package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity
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
        // The log tag comes from the hosting activity.
        Log.e(networkBuilder.activity.getTagName(), throwable.toString())
        if (throwable !is NoNetworkException) {

            if (throwable is HttpException) {
                networkBuilder.requestListener?.onNetworkRequestCompleted(throwable.code(), "api/agent/fetch-currency", throwable)
            } else if (throwable is SocketTimeoutException) {
                KToast.errorToast(networkBuilder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                throwable.printStackTrace()
                KToast.errorToast(networkBuilder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            // No network shows a warning toast instead of an error toast, then falls through to
            // the 543 callback.
            KToast.warningToast(networkBuilder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        if (throwable !is HttpException) networkBuilder.requestListener?.onNetworkRequestCompleted(543, "api/agent/fetch-currency", throwable)
    }
}
