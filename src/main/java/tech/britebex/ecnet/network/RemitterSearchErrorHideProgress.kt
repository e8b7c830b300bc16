/*
 * Runnable that hides the progress of the activity reached through a RemitterSearchErrorConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class RemitterSearchErrorHideProgress(private val consumer: RemitterSearchErrorConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
