/*
 * Runnable that hides the consolidated report error consumer's activity progress on the UI thread.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class ConsolidatedReportErrorHideProgress(private val consumer: ConsolidatedReportErrorConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
