/*
 * Handles a failed news request and reports through a (Boolean, NewsPojo?) callback instead of the
 * request listener. Progress is hidden directly, with a UI-thread fallback, then the error is
 * logged and its type picks a warning toast, an error toast or an immediate callback.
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
import tech.britebex.ecnet.network.models.NewsPojo

/**
 * Error consumer for news. After any error, the listener gets (false, null) once.
 */
internal class NewsErrorConsumer(val builder: NetworkBuilder, val listener: (Boolean, NewsPojo?) -> Unit) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // If the direct hide throws any Exception, the hide is posted to the UI thread through
        // NewsErrorHideProgress instead.
        try {
            builder.activity.hideProgress()
        } catch (e: Exception) {
            builder.activity.runOnUiThread(NewsErrorHideProgress(this))
        }
        Log.e("HomeActivity", "" + throwable)
        when (throwable) {
            is NoNetworkException -> {
                KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            }
            is HttpException -> {
                // An HTTP error gets no toast; its status code is dropped and the listener only
                // learns that the request failed.
                listener.invoke(false, null)
            }
            is SocketTimeoutException -> {
                KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            }
            else -> {
                throwable.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        }
        // This runs for every error type but HttpException, which has invoked the listener above.
        if (throwable !is HttpException) listener.invoke(false, null)
    }
}
