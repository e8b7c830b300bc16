/*
 * Runnable that hides the progress of the activity reached through a BanklistSuccessConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class BanklistSuccessHideProgress(private val consumer: BanklistSuccessConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
