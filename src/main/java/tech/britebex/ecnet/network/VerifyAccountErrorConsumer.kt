/*
 * Reacts to a failed account-verification request as the circle-code error consumer does. The
 * progress is hidden on the UI thread and the error logged. No network, a timeout or an unknown
 * error gives a toast, and an HTTP error reaches the listener with its status code.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

internal class VerifyAccountErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread(VerifyAccountErrorHideRunnable(this))
        // Only toString() is logged here; a stack trace is printed only for errors that reach the
        // else branch.
        Log.e("verify account", e.toString())


        // A 500 response, for example, reaches the listener as code 500 with the exception itself
        // and shows no toast.
        when (e) {
            is NoNetworkException -> KToast.warningToast(
                builder.activity,
                "No network connection",
                Gravity.BOTTOM,
                1000
            )
            is HttpException -> builder.requestListener?.onNetworkRequestCompleted(
                e.code(),
                "api/agent/verify-account",
                e
            )
            is SocketTimeoutException -> KToast.errorToast(
                builder.activity,
                "Please wait",
                Gravity.BOTTOM,
                1000
            )
            else -> {
                e.printStackTrace()
                KToast.errorToast(
                    builder.activity,
                    "Something went wrong please try again later",
                    Gravity.BOTTOM,
                    1000
                )

            }
        }


        // Every other error reaches the listener with 543, so each error produces one callback.
        if (e !is HttpException) builder.requestListener?.onNetworkRequestCompleted(
            543,
            "api/agent/verify-account",
            e
        )

    }
}
