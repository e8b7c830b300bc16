/*
 * A Runnable that hides the progress view of the activity held by the given consumer's builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class ElectricityReportErrorHideProgress(private val consumer:
                                                  ElectricityReportErrorConsumer) : Runnable {
    override fun run() = consumer.builder.activity.hideProgress()
}
