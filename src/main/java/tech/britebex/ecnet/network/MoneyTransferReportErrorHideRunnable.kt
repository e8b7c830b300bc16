package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is posted by the report error consumer.
 */
internal class MoneyTransferReportErrorHideRunnable(private val owner: MoneyTransferReportErrorConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
