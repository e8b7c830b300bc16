package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NetworkBuilderGetConsolidatedReport31 constructor(private val consumer: NetworkBuilderGetConsolidatedReport3<*>) : Runnable {

    /**
     * Hides the progress indicator after the report request fails; it runs on the UI thread.
     */
    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
