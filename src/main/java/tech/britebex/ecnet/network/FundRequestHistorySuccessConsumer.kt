/*
 * On a successful fund request history fetch, hides the progress indicator on the UI thread and
 * hands the list to the listener with true.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.FundRequestTransactionPojo

class FundRequestHistorySuccessConsumer(
    private val builder: NetworkBuilder,
    private val listener: (Boolean, ArrayList<FundRequestTransactionPojo>?) -> Unit
) : Consumer<ArrayList<FundRequestTransactionPojo>> {

    override fun accept(list: ArrayList<FundRequestTransactionPojo>?) {
        builder.activity.runOnUiThread {
            builder.activity.hideProgress()
        }

        // The list parameter is nullable and is passed on unchanged.
        listener.invoke(true, list)
    }
}
