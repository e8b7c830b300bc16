/*
 * On a successful send-money call, it hides progress through the UI thread and calls the
 * constructor's listener lambda with true and the returned status.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.network.models.SendMoneyStatus

internal class SendMoneySuccessConsumer(val builder: NetworkBuilder, val listener: (Boolean, SendMoneyStatus?) -> Unit) : Consumer<SendMoneyStatus> {

    override fun accept(status: SendMoneyStatus?) {

        builder.activity.runOnUiThread(SendMoneySuccessHideRunnable(this))

        listener.invoke(true, status)
    }
}
