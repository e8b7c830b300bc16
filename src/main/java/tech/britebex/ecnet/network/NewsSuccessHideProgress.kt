/*
 * Runnable used when the news success consumer's direct progress hiding throws.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class NewsSuccessHideProgress(private val owner: NewsSuccessConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
