/*
 * Hides the progress display of the activity held by the given consumer's builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class LookUpHideProgressRunnable(private val consumer: LookUpSuccessConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
