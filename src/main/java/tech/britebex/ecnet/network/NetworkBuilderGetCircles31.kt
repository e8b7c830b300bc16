package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NetworkBuilderGetCircles31 constructor(private val consumer: NetworkBuilderGetCircles3<*>) : Runnable {

    /**
     * Hides the progress indicator once the circle request fails; it is posted through
     * runOnUiThread.
     */
    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
