package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is posted by the circle-code success
 * consumer.
 */
internal class NetworkBuilderGetOperators1Runnable(private val owner: NetworkBuilderGetOperators1):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
