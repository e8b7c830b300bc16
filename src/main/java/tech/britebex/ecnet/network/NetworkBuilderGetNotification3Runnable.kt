package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is posted by the notification error
 * consumer.
 */
internal class NetworkBuilderGetNotification3Runnable(private val owner: NetworkBuilderGetNotification3):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
