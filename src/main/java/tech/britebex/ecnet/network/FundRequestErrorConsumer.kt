package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.getTagName
import tech.britebex.ecnet.network.models.MessagePojo

internal class FundRequestErrorConsumer(
    val builder: NetworkBuilder,
    private val listener: (Boolean, MessagePojo?) -> Unit
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        builder.activity.runOnUiThread(FundRequestErrorHideProgress(this))
        // The log tag comes from the activity.
        Log.e(
            builder.activity.getTagName(),
            e.toString()
        )
        if (e !is NoNetworkException) {
            // Only HTTP errors skip the toast; they call the listener here, the others at the end.
            if (e is HttpException) {
                listener.invoke(false, null)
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

        // Every other error reaches this, so each error calls the listener with false and null once.
        if (e !is HttpException) listener.invoke(false, null)
    }
}
