/*
 * Runnable hiding the complaints error consumer's activity progress on the UI thread.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class ComplaintsErrorHideProgress(private val consumer: ComplaintsErrorConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
