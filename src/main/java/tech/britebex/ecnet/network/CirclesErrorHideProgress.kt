/*
 * Runnable that hides the circles error consumer's activity progress on run.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class CirclesErrorHideProgress(private val consumer: CirclesErrorConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
