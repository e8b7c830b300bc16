/*
 * Runnable hiding progress on the activity held by the consumer's builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class DthOffersErrorHideProgress(private val consumer: DthOffersErrorConsumer) : Runnable {

    override fun run() = consumer.builder.activity.hideProgress()
}
