/*
 * Runnable the operators error consumer hands to the UI thread to hide the activity's progress.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class OperatorsErrorHideProgress(private val owner: OperatorsErrorConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
