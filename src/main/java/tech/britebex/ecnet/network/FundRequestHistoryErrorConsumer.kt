/*
 * Reacts to a failed fund request history fetch. It hides the progress indicator, logs under the
 * activity's tag name, and shows a toast for network, timeout and other errors. Unlike the
 * path-keyed consumers, it reports through the listener lambda given at construction. That lambda
 * always gets false and a null list, so an HTTP status code never reaches the caller.
 */
package tech.britebex.ecnet.network

import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import io.reactivex.functions.Consumer

import java.net.SocketTimeoutException

import retrofit2.HttpException

import tech.britebex.ecnet.exception.NoNetworkException
import tech.britebex.ecnet.extensions.getTagName
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.FundRequestTransactionPojo

class FundRequestHistoryErrorConsumer(
    private val builder: NetworkBuilder,
    private val listener: (Boolean, ArrayList<FundRequestTransactionPojo>?) -> Unit
) : Consumer<Throwable> {

    /**
     * Every failure calls listener(false, null) once: an HTTP error in its own branch, any other
     * at the end.
     */
    override fun accept(t: Throwable) {
        // runOnUiThread runs the hide at once when already on the main thread and queues it
        // otherwise, so the hide may run after the toast and the listener call below.
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        Log.e(builder.activity.getTagName(), t.toString())
        if (t is NoNetworkException) {
            KToast.warningToast(
                builder.activity,
                "No network connection",
                Gravity.BOTTOM,
                1000
            )
        } else if (t is HttpException) {
            listener.invoke(false, null)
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
        if (t !is HttpException) listener.invoke(false, null)
    }

}
