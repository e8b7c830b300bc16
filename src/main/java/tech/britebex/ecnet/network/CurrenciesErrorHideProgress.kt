/*
 * Runnable that hides the currencies error consumer's activity progress on the UI thread.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class CurrenciesErrorHideProgress(private val consumer: CurrenciesErrorConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
