/*
 * Hides progress on the UI thread, then passes the fetched CH3Bank to the request listener, if one
 * is set, with code 505 and the bank-list path.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.CH3Bank

internal class CH3BanklistSuccessConsumer(private val builder: NetworkBuilder) : Consumer<CH3Bank> {
    override fun accept(t: CH3Bank) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/money-transferc3-get-bank", t)
    }

}
