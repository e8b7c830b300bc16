/*
 * Runnable that hides the notification error consumer's activity progress on the UI thread.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NotificationErrorHideProgress(private val owner: NotificationErrorConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
