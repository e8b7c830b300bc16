/*
 * Runnable that hides the progress of the activity reached through a
 * RemitterSearchSuccessConsumer's builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class RemitterSearchSuccessHideProgress(private val consumer: RemitterSearchSuccessConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
