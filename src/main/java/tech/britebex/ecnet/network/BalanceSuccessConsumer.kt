/*
 * Handles a balance response string by hiding the activity's progress, falling back to
 * BalanceSuccessHideProgress on the UI thread if that throws. It then passes true and the string
 * to the listener.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress

internal class BalanceSuccessConsumer(
    val builder: NetworkBuilder,
    private val listener: (Boolean, String?) -> Unit
) : Consumer<String> {

    override fun accept(t: String) {
        try {
            builder.activity.hideProgress()
        } catch (e: Exception) {
            builder.activity.runOnUiThread(BalanceSuccessHideProgress(this))
        }
        listener.invoke(true, t)
    }
}
