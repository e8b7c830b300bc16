/*
 * Delivers a successful dth-report response to the listener under code 505, the success
 * counterpart to the 543 or HTTP-status callbacks of DthReportErrorConsumer.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.ReportPojo

internal class DthReportSuccessConsumer(internal val builder: NetworkBuilder) : Consumer<ReportPojo> {
    override fun accept(pojo: ReportPojo) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/dth-report", pojo)
    }
}
