/*
 * Runnable retrying the news error consumer's progress hiding on the UI thread.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NewsErrorHideProgress(private val owner: NewsErrorConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
