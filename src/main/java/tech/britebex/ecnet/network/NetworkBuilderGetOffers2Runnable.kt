package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is posted by the offers success consumer.
 */
internal class NetworkBuilderGetOffers2Runnable(private val owner: NetworkBuilderGetOffers2):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
