/*
 * Runnable posted by the DTH offers success consumer to hide its activity's progress.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class DthOffersSuccessHideProgress(private val consumer: DthOffersSuccessConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
