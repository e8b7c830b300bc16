/*
 * Handles a received bank list by posting a progress hide to the UI thread. It then reports code
 * 505, the path api/agent/money-transfer-get-bank and the list to the builder's request listener,
 * if one is set.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.network.models.BankList

internal class BanklistSuccessConsumer(
    val builder: NetworkBuilder
) : Consumer<BankList> {

    override fun accept(list: BankList) {
        builder.activity.runOnUiThread(BanklistSuccessHideProgress(this))
        builder.requestListener?.onNetworkRequestCompleted(
            505,
            "api/agent/money-transfer-get-bank",
            list
        )
    }
}
