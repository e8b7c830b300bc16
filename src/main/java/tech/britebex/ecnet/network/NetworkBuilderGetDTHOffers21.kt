package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NetworkBuilderGetDTHOffers21 constructor(private val consumer: NetworkBuilderGetDTHOffers2<*>) : Runnable {

    /**
     * Hides the progress indicator after the DTH offers arrive; it runs on the UI thread.
     */
    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
