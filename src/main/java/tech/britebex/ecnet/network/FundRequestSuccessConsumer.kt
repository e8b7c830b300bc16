/*
 * Handles a fund request response by posting a progress hide to the UI thread. It then passes true
 * and the received MessagePojo to the listener.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.network.models.MessagePojo

internal class FundRequestSuccessConsumer(
    val builder: NetworkBuilder,
    private val listener: (Boolean, MessagePojo?) -> Unit
) : Consumer<MessagePojo> {

    override fun accept(pojo: MessagePojo) {
        builder.activity.runOnUiThread(FundRequestSuccessHideProgress(this))
        listener.invoke(true, pojo)
    }
}
