package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NetworkBuilderGetConsolidatedReport21 constructor(private val consumer: NetworkBuilderGetConsolidatedReport2<*>) : Runnable {

    /**
     * Hides the progress indicator after the report arrives; it runs on the UI thread.
     */
    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
