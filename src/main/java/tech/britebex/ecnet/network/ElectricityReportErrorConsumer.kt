/*
 * Reacts to a failed electricity report request. It hides the progress indicator on the UI thread,
 * logs the error, picks a toast by error type, and tells the builder's request listener once. HTTP
 * errors get no toast and reach the listener with their status code, for example 404. The from
 * argument only chooses the path the listener sees: null gives the electricity path, and any other
 * value, even an empty one, gives the filter path.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException

/**
 * builder is a public val, unlike in the sibling consumers, so code that holds this consumer can
 * read it.
 */
class ElectricityReportErrorConsumer(val builder: NetworkBuilder, private val from: String?) :
    Consumer<Throwable> {

    override fun accept(t: Throwable) {
        builder.activity.runOnUiThread(ElectricityReportErrorHideProgress(this))
        Log.e("HomeActivity", t.toString())
        if (t is NoNetworkException) {
            KToast.warningToast(
                builder.activity,
                "No network connection",
                Gravity.BOTTOM,
                1000
            )
        } else if (t is HttpException) {
            builder.requestListener?.onNetworkRequestCompleted(
                t.code(),
                if (from == null) "api/agent/electricity" else "api/agent/filter-electricity-reports",
                t
            )
        } else if (t is SocketTimeoutException) {
            KToast.errorToast(
                builder.activity,
                "Please wait",
                Gravity.BOTTOM,
                1000
            )
        } else {
            t.printStackTrace()
            KToast.errorToast(
                builder.activity,
                "Something went wrong please try again later",
                Gravity.BOTTOM,
                1000
            )
        }
        // This runs after every branch but the HTTP one, so each error reaches the listener once:
        // an HTTP error with its status code, the others with 543.
        if (t !is HttpException) builder.requestListener?.onNetworkRequestCompleted(
            543,
            if (from == null) "api/agent/electricity" else "api/agent/filter-electricity-reports",
            t
        )
    }

}
