package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is posted by the circle-code error consumer.
 */
internal class NetworkBuilderGetOperators2Runnable(private val owner: NetworkBuilderGetOperators2):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
