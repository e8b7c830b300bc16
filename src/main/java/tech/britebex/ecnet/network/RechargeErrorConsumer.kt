/*
 * Handles a failed prepaid recharge as an RxJava error consumer. It posts a progress hide to the
 * UI thread, logs the error under the tag HomeActivity and notifies the builder's request
 * listener, if one is set, exactly once with the path api/agent/recharge-prepaid. An HTTP error is
 * reported with its status code and shows no toast. Every other error first gets a toast chosen by
 * its type and is then reported with 543.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

internal class RechargeErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread(RechargeErrorHideProgress(this))
        Log.e("HomeActivity", e.toString())
        if (e !is NoNetworkException) {
            if (e is HttpException) {
                builder.requestListener?.onNetworkRequestCompleted(
                    e.code(),
                    "api/agent/recharge-prepaid",
                    e
                )
            } else if (e is SocketTimeoutException)
                // A timeout gets a warning toast rather than an error toast, and its message says
                // the recharge is still being processed.
                KToast.warningToast(
                    builder.activity, "Recharge is being processed. Please wait",
                    Gravity.BOTTOM, 1000
                )
            else {
                e.printStackTrace()
                KToast.errorToast(
                    builder.activity,
                    "Something went wrong please try again later",
                    Gravity.BOTTOM, 1000
                )
            }
        } else {
            KToast.warningToast(builder.activity, "No network connection",
                    Gravity.BOTTOM, 1000)
        }

        // HTTP errors have notified the listener with their code above; every other error does so
        // here, with 543.
        if (e !is HttpException) builder.requestListener?.onNetworkRequestCompleted(
            543, "api/agent/recharge-prepaid", e
        )
    }
}
