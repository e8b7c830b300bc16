/*
 * Handles a failed electricity request by hiding the progress view, logging the error and, for any
 * error but HTTP, showing a toast chosen by its type. Unlike the sibling consumers, it reports
 * through a lambda rather than the builder's request listener. Each failure calls that lambda
 * exactly once with (false, null), while ElectricitySuccessConsumer calls the same shape with
 * (true, list).
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity
import com.onurkaganaldemir.ktoastlib.KToast
import io.reactivex.functions.Consumer
import java.net.SocketTimeoutException
import retrofit2.HttpException
import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.MobileReport

internal class ElectricityErrorConsumer(internal val builder: NetworkBuilder,
                                        private val listener: (Boolean, ArrayList<MobileReport>?) -> Unit)
    : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e("HomeActivity", e.toString())
        if(e !is NoNetworkException) {
            when {
                e is HttpException -> {
                    // HTTP errors call the callback with (false, null) here, and not at the end.
                    listener(false, null)
                }
                e is SocketTimeoutException -> {
                    // A timeout gets only a short toast, and no retry is made here.
                    KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
                }
                else -> {
                    e.printStackTrace()
                    KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
                }
            }
        } else {
            // A lost connection gets a warning toast rather than an error toast, then falls
            // through to the final callback.
            KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
        }
        // Reached for every other error type, so each failure yields one (false, null).
        if (e !is HttpException) listener(false, null)
    }
}
