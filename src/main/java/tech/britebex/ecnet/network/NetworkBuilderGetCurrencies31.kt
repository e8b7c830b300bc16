package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NetworkBuilderGetCurrencies31 constructor(private val consumer: NetworkBuilderGetCurrencies3<*>) : Runnable {

    /**
     * Hides the progress indicator after the currency request fails; it runs on the UI thread.
     */
    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
