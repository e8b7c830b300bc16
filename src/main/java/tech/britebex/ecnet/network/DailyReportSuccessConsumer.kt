/*
 * Handles a successful agent-dashboard response by hiding the progress view on the UI thread and
 * passing the report on.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.DailyReportPojo

internal class DailyReportSuccessConsumer(internal val builder: NetworkBuilder)
    : Consumer<DailyReportPojo> {
    override fun accept(pojo: DailyReportPojo) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        // Code 505 here marks success, while failures report 543 or the HTTP status; with no
        // listener set, nothing is reported.
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/agent-dashboard", pojo)
    }
}
