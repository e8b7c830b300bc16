package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NetworkBuilderGetComplaints21 constructor(private val consumer: NetworkBuilderGetComplaints2<*>) : Runnable {

    /**
     * Hides the progress indicator after the dispute list arrives; it runs on the UI thread.
     */
    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
