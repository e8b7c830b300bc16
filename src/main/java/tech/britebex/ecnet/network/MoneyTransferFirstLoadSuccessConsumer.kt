/*
 * Receives the parsed MoneyTransferFirstload, posts progress hiding to the UI thread, then hands
 * it to the optional request listener with code 505 under the money-transfer-firstload path.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.io.IOException

import tech.britebex.ecnet.network.models.MoneyTransferFirstload

internal class MoneyTransferFirstLoadSuccessConsumer(val builder: NetworkBuilder) : Consumer<MoneyTransferFirstload> {

    @Throws(IOException::class)
    override fun accept(firstLoad: MoneyTransferFirstload) {
        builder.activity.runOnUiThread(MoneyTransferFirstLoadSuccessHideProgress(this))
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/money-transfer-firstload", firstLoad)
    }
}
