/*
 * Hides the progress indicator of the activity held by the owner's builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class VerifyAccountErrorHideRunnable(val owner: VerifyAccountErrorConsumer) : Runnable {

    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
