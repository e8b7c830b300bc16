/*
 * Handles a remitter search result by posting a progress hide to the UI thread. It then passes
 * true and the RemitterSearch to the listener.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.network.models.RemitterSearch

internal class RemitterSearchSuccessConsumer(
    val builder: NetworkBuilder,
    private val listener: (Boolean, RemitterSearch?) -> Unit
) : Consumer<RemitterSearch> {

    override fun accept(search: RemitterSearch) {
        builder.activity.runOnUiThread(RemitterSearchSuccessHideProgress(this))
        listener.invoke(true, search)
    }
}
