/*
 * When the moneytransferch3 report arrives, hides the progress indicator on the UI thread and
 * passes the report to the request listener with 505, the success code, under its path.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.GetMoneyCh3Report

class MoneyTransferCh3ReportSuccessConsumer(private val builder: NetworkBuilder) :
    Consumer<GetMoneyCh3Report> {
    override fun accept(t: GetMoneyCh3Report) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(
            505,
            "api/agent/agent-moneytransferch3-report",
            t
        )
    }
}
