/*
 * Queues progress hiding on the UI thread, then hands the fetched ReportPojo to the request
 * listener, if one is set, with code 505 and the prepaid-report path.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.ReportPojo

internal class RecentMobileReportSuccessConsumer(private val builder: NetworkBuilder) : Consumer<ReportPojo> {
    override fun accept(t: ReportPojo) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/prepaid-report", t)
    }

}
