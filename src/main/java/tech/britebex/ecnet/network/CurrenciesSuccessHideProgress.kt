/*
 * Runnable posted by the currencies success consumer to hide its activity's progress.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class CurrenciesSuccessHideProgress(private val consumer: CurrenciesSuccessConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
