/*
 * Hides the progress indicator on the UI thread when the prepaid report arrives, then gives the
 * report to the listener with the success code 505.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.ReportPojo

class MobileReportSuccessConsumer(private val builder: NetworkBuilder) : Consumer<ReportPojo> {
    override fun accept(t: ReportPojo) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/prepaid-report", t)
    }
}
