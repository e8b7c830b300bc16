/*
 * Runnable that hides the progress of the activity reached through a RechargeErrorConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class RechargeErrorHideProgress(private val consumer: RechargeErrorConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
