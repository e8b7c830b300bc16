package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

/**
 * An HTTP error gets a status-code callback; every other error gets a toast, then a 543 callback.
 */
internal class LoginErrorConsumer(val builder: NetworkBuilder) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // This runs at once only when already on the UI thread; otherwise it is queued.
        builder.activity.runOnUiThread(LoginErrorHideProgress(this))
        Log.e("HomeActivity", e.toString())
        // Only HTTP errors reach the listener with their server status code; the others only show
        // a toast here.
        if (e !is NoNetworkException) {
            if (e is HttpException) {
                builder.requestListener?.onNetworkRequestCompleted(
                    e.code(),
                    "login",
                    e
                )
            } else if (e is SocketTimeoutException)
                KToast.errorToast(
                    builder.activity, "Please wait",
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

        // Every error path but the HTTP one reaches this, so each error notifies the listener once.
        if (e !is HttpException) builder.requestListener?.onNetworkRequestCompleted(
            543, "login", e
        )
    }
}
