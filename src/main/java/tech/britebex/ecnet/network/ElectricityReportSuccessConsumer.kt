/*
 * Delivers a successful electricity report to the listener under code 505, after queuing
 * hideProgress on the UI thread. The endpoint path sent with it depends on from.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.ReportPojo

internal class ElectricityReportSuccessConsumer(internal val builder: NetworkBuilder,
                                                private val from: String?)
    : Consumer<ReportPojo> {
    override fun accept(pojo: ReportPojo) {
        builder.activity.runOnUiThread {
            builder.activity.hideProgress()
        }
        // A set "from" date means the filtered report was requested
        builder.requestListener?.onNetworkRequestCompleted(505, when(from) {
            // Only a null from selects this plain path, and any non-null value picks the filter
            // path.
            null -> "api/agent/electricity"
            else -> "api/agent/filter-electricity-reports"
        }, pojo)
    }
}
