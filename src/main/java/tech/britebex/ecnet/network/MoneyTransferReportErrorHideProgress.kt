/*
 * Runnable that hides the progress indicator of the activity reached through the consumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class MoneyTransferReportErrorHideProgress(private val consumer: MoneyTransferReportErrorConsumer) :
    Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
