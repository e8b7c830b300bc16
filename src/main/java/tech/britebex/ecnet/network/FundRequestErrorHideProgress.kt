/*
 * Runnable that hides the progress of the activity reached through a FundRequestErrorConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class FundRequestErrorHideProgress(private val consumer: FundRequestErrorConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
