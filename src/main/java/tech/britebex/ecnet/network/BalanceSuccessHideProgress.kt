/*
 * Runnable that hides the progress of the activity reached through a BalanceSuccessConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class BalanceSuccessHideProgress(private val consumer: BalanceSuccessConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
