/*
 * Handles a failed circle-code request by hiding the activity's progress on the UI thread, logging
 * the error, showing a toast chosen by error type, and reporting to the builder's optional request
 * listener under the circle-code path.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException

internal class CirclesErrorConsumer(val networkBuilder: NetworkBuilder) : Consumer<Throwable> {

    /**
     * Every failure gets one callback: an HTTP error with its own status code, any other with
     * 543.
     */
    override fun accept(throwable: Throwable) {
        networkBuilder.activity.runOnUiThread(CirclesErrorHideProgress(this))
        Log.e("HomeActivity", throwable.toString())
        // A missing network gets only a warning toast, an HTTP error gets no toast and just its
        // status code, and timeouts and all other errors get an error toast.
        if (throwable !is NoNetworkException) {

            if (throwable is HttpException) {
                networkBuilder.requestListener?.onNetworkRequestCompleted(throwable.code(), "api/agent/circle-code", throwable)
            } else if (throwable is SocketTimeoutException) {
                KToast.errorToast(networkBuilder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                throwable.printStackTrace()
                KToast.errorToast(networkBuilder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            KToast.warningToast(networkBuilder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        // A null requestListener skips this call and the status-code call alike, so nothing is
        // reported.
        if (throwable !is HttpException) networkBuilder.requestListener?.onNetworkRequestCompleted(543, "api/agent/circle-code", throwable)
    }
}
