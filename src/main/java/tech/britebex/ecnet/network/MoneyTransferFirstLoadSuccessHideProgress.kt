/*
 * Runnable posted by the first-load success consumer to hide its activity's progress indicator.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class MoneyTransferFirstLoadSuccessHideProgress(private val owner: MoneyTransferFirstLoadSuccessConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
