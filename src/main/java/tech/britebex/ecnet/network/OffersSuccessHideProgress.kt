/*
 * Runnable the offers success consumer hands to the UI thread to hide the activity's progress.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class OffersSuccessHideProgress(private val owner: OffersSuccessConsumer):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
