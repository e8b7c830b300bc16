/*
 * Runnable that hides the progress of the activity reached through a RechargeSuccessConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class RechargeSuccessHideProgress(private val consumer: RechargeSuccessConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
