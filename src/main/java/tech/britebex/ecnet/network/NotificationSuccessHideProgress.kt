package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Runnable posted by the notification success consumer to hide its activity's progress.
 */
internal class NotificationSuccessHideProgress(private val owner: NotificationSuccessConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
