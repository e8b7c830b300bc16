/*
 * Handles a failed dispute request: progress hiding is posted to the UI thread first, the error is
 * logged, and then the error type picks between a warning toast, an error toast or a direct
 * status-code callback to the optional request listener.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException

internal class ComplaintsErrorConsumer(internal val networkBuilder: NetworkBuilder) : Consumer<Throwable> {

    /**
     * Timeouts and other errors each show an error toast, and every failure but an HTTP error
     * finishes with a 543 callback. HTTP errors report their status code instead.
     */
    override fun accept(throwable: Throwable) {
        networkBuilder.activity.runOnUiThread(ComplaintsErrorHideProgress(this))
        Log.e("HomeActivity", throwable.toString())
        // A NoNetworkException gets a warning rather than an error toast and still ends in the 543
        // callback below.
        if (throwable !is NoNetworkException) {

            // An HTTP error shows no toast; the listener receives the HTTP status code, such as
            // 404, with the exception.
            if (throwable is HttpException) {
                networkBuilder.requestListener?.onNetworkRequestCompleted(throwable.code(), "api/agent/dispute", throwable)
            } else if (throwable is SocketTimeoutException) {
                KToast.errorToast(networkBuilder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                throwable.printStackTrace()
                KToast.errorToast(networkBuilder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            KToast.warningToast(networkBuilder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        if (throwable !is HttpException) networkBuilder.requestListener?.onNetworkRequestCompleted(543, "api/agent/dispute", throwable)
    }
}
