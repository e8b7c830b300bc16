/*
 * Handles a successful consolidated search: it queues a progress hide on the UI thread and hands
 * the SearchNumber result to the request listener, if any, with code HTTP_VERSION under
 * api/agent/search-consolidated.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

import tech.britebex.ecnet.network.models.SearchNumber

internal class SearchNumberSuccessConsumer(val builder: NetworkBuilder) : Consumer<SearchNumber> {

    override fun accept(number: SearchNumber?) {

        builder.activity.runOnUiThread(SearchNumberSuccessHideRunnable(this))

        builder.requestListener?.let {
            it.onNetworkRequestCompleted(
                    HttpURLConnection.HTTP_VERSION,
                    "api/agent/search-consolidated", number!!
            )
        }
    }
}
