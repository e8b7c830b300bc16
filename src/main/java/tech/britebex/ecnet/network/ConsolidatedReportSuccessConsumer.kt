/*
 * Receives a ConsolidatedReportPojo, posts progress hiding to the UI thread and passes the result
 * to the listener with code 505, under the filter path whenever from is non-null, else
 * consolidate-report.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import tech.britebex.ecnet.network.models.ConsolidatedReportPojo

internal class ConsolidatedReportSuccessConsumer(internal val networkBuilder: NetworkBuilder, val from: String?) : Consumer<ConsolidatedReportPojo> {

    override fun accept(t: ConsolidatedReportPojo) {
        networkBuilder.activity.runOnUiThread(ConsolidatedReportSuccessHideProgress(this))
        networkBuilder.requestListener?.onNetworkRequestCompleted(505, if (from != null) "api/agent/filter-consolidated-report" else "api/agent/consolidate-report", t)
    }
}
