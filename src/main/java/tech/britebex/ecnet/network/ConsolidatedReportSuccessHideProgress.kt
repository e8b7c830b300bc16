/*
 * Runnable posted by the consolidated report success consumer to hide its activity's progress
 * indicator.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class ConsolidatedReportSuccessHideProgress(private val consumer: ConsolidatedReportSuccessConsumer) : Runnable {

    override fun run() = consumer.networkBuilder.activity.hideProgress()
}
