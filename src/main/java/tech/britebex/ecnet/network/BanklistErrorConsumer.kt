/*
 * Handles a failed bank-list request: it posts hiding of the progress indicator to the activity's
 * UI thread, shows a toast matched to the error type, and reports the failure to the builder's
 * optional request listener under the money-transfer-get-bank path.
 */
package tech.britebex.ecnet.network

import android.view.Gravity
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException

internal class BanklistErrorConsumer(internal val networkBuilder: NetworkBuilder) : Consumer<Throwable> {

    /**
     * Every failure gets one callback: an HTTP error with its status code, any other with 543.
     */
    override fun accept(throwable: Throwable) {
        // runOnUiThread runs this at once when already on the UI thread and otherwise queues it,
        // so the listener may be called before the progress is hidden.
        networkBuilder.activity.runOnUiThread(BanklistErrorHideProgress(this))
        if (throwable !is NoNetworkException) {

            if (throwable is HttpException) {

                networkBuilder.requestListener?.onNetworkRequestCompleted(throwable.code(), "api/agent/money-transfer-get-bank", throwable)
            } else if (throwable is SocketTimeoutException) {
                KToast.errorToast(networkBuilder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                throwable.printStackTrace()
                KToast.errorToast(networkBuilder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            KToast.warningToast(networkBuilder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        if (throwable !is HttpException) networkBuilder.requestListener?.onNetworkRequestCompleted(543, "api/agent/money-transfer-get-bank", throwable)
    }
}
