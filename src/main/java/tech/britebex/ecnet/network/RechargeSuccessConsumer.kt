/*
 * Handles a recharge response by posting a progress hide to the UI thread. It then reports code
 * 505, the path api/agent/recharge-prepaid and the MessagePojo to the builder's request listener,
 * if one is set.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.network.models.MessagePojo

internal class RechargeSuccessConsumer(
    val builder: NetworkBuilder
) : Consumer<MessagePojo> {

    override fun accept(pojo: MessagePojo) {
        builder.activity.runOnUiThread(RechargeSuccessHideProgress(this))
        builder.requestListener?.onNetworkRequestCompleted(
            505,
            "api/agent/recharge-prepaid",
            pojo
        )
    }
}
