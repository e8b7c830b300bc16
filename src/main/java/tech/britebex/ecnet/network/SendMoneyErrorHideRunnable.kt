/*
 * SendMoneyErrorConsumer posts this to the UI thread to hide its builder activity's progress.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class SendMoneyErrorHideRunnable(val owner: SendMoneyErrorConsumer) : Runnable {

    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
