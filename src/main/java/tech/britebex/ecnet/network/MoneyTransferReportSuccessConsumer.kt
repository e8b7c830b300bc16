/*
 * When the money transfer report arrives, hides the progress indicator on the UI thread and passes
 * the report to the request listener with 505 under the moneytransferch2 report path.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.GetMoneyTransferReport

class MoneyTransferReportSuccessConsumer(private val builder: NetworkBuilder) :
    Consumer<GetMoneyTransferReport> {
    override fun accept(t: GetMoneyTransferReport) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(
            505,
            "api/agent/agent-moneytransferch2-report",
            t
        )
    }
}
