package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is posted by the offers error consumer.
 */
internal class NetworkBuilderGetOffers3Runnable(private val owner: NetworkBuilderGetOffers3):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
