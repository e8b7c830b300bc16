package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is the UI-thread fallback for the news error
 * consumer.
 */
internal class NetworkBuilderGetNews4Runnable(private val owner: NetworkBuilderGetNews4):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
