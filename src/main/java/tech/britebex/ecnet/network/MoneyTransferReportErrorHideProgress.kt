package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * A Runnable for runOnUiThread. It reaches the activity through the consumer's public builder.
 */
class MoneyTransferReportErrorHideProgress(private val consumer: MoneyTransferReportErrorConsumer) :
    Runnable {
    override fun run() {
        hideProgress(consumer.builder.activity)
    }
}
