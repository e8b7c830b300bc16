/*
 * Queues progress hiding on the UI thread, then passes the fetched WalletReport list to the
 * request listener, if one is set, with code 505 and the agent-wallet path.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.util.ArrayList

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.WalletReport

internal class WalletReportSuccessConsumer(private val builder: NetworkBuilder) : Consumer<ArrayList<WalletReport>> {
    override fun accept(t: ArrayList<WalletReport>) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/agent-wallet", t)
    }

}
