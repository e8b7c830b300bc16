/*
 * Handles a failed prepaid-report fetch. It hides progress on the UI thread, logs the error, and
 * lets the failure type pick the user feedback and the code the listener receives.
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

internal class RecentMobileReportErrorConsumer(private val builder: NetworkBuilder) : Consumer<Throwable>{
    override fun accept(t: Throwable) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e("HomeActivity", t.toString())
        // Lost network gives a warning toast, and a timeout or any other failure gives an error
        // toast, with a stack trace printed only for the last. An HTTP error shows nothing and
        // reports its own status code to the listener instead.
        when (t) {
            is NoNetworkException -> KToast.warningToast(builder.activity, "No network connection", Gravity.BOTTOM, 1000)
            is HttpException -> {
                builder.requestListener?.onNetworkRequestCompleted(t.code(), "api/agent/prepaid-report", t)
            }
            is SocketTimeoutException -> KToast.errorToast(builder.activity, "Please wait", Gravity.BOTTOM, 1000)
            else -> {
                t.printStackTrace()
                KToast.errorToast(builder.activity, "Something went wrong please try again later", Gravity.BOTTOM, 1000)
            }
        }
        // Sent for every error type but HTTP, so listeners see one report of each error.
        if (t !is HttpException) builder.requestListener?.onNetworkRequestCompleted(543, "api/agent/prepaid-report", t)

    }

}
