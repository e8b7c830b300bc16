/*
 * Runnable, posted by the circles success consumer, that hides its activity's progress.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class CirclesSuccessHideProgress(private val consumer: CirclesSuccessConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
