/*
 * Runnable that hides the progress shown on the owner's builder activity, after an offers error.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class OffersErrorHideProgress(private val owner: OffersErrorConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
