package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException

/**
 * Handles a failed dth-offer request. The progress view is hidden, and the user is told by the
 * listener with the HTTP status, or by toast followed by a 543 callback.
 */
internal class DthOffersErrorConsumer(internal val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread(DthOffersErrorHideProgress(this))
        Log.e("HomeActivity", e.toString())
        if (e !is NoNetworkException) {
            if (e is HttpException) {
                // An HTTP error reaches the listener once, with its status code.
                builder.requestListener?.onNetworkRequestCompleted(e.code(), "api/agent/dth-offer", e)

            } else if (e is SocketTimeoutException) {
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            } else {
                e.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        } else {
            KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        // Runs for every other error type, after its toast.
        if (e !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/dth-offer", e)
    }
}
