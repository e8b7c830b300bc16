/*
 * Runnable posted by the complaints success consumer to hide its activity's progress.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class ComplaintsSuccessHideProgress(private val consumer: ComplaintsSuccessConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
