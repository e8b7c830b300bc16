/*
 * LookUpErrorConsumer posts this to hide its builder activity's progress indicator.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class LookUpErrorHideRunnable (val owner: LookUpErrorConsumer) : Runnable {

    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
