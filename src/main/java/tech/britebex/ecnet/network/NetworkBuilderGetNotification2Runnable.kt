package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is posted by the notification success
 * consumer.
 */
internal class NetworkBuilderGetNotification2Runnable(private val owner: NetworkBuilderGetNotification2):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
