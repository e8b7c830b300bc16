/*
 * Runnable that hides the progress of the activity reached through a BalanceErrorConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class BalanceErrorHideProgress(private val consumer: BalanceErrorConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
