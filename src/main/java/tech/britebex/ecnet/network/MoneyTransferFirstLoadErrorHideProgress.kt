/*
 * Runnable that hides the first-load error consumer's activity progress on the UI thread.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class MoneyTransferFirstLoadErrorHideProgress(private val owner: MoneyTransferFirstLoadErrorConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
