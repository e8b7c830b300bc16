/*
 * Runnable that hides the progress of the activity reached through a FundRequestSuccessConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class FundRequestSuccessHideProgress(private val consumer: FundRequestSuccessConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
