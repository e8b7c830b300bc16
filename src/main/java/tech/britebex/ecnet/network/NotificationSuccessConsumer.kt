/*
 * Receives the response string, posts progress hiding to the UI thread, then calls the listener
 * with true and that string.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

internal class NotificationSuccessConsumer(val builder: NetworkBuilder, val listener: (Boolean, String?) -> Unit) : Consumer<String> {

    override fun accept(s: String) {
        builder.activity.runOnUiThread(NotificationSuccessHideProgress(this))
        listener.invoke(true, s)
    }
}
