/*
 * Runnable that hides the progress of the activity reached through a BanklistErrorConsumer's
 * networkBuilder property.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class BanklistErrorHideProgress(private val consumer: BanklistErrorConsumer) : Runnable {
    override fun run() {
        consumer.networkBuilder.activity.hideProgress()
    }
}
