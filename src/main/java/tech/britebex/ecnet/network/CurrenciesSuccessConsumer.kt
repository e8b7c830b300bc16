/*
 * Receives the CurrencyPojo list, posts progress hiding to the UI thread and passes the list
 * unchanged to the optional listener with code 505.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import java.util.ArrayList
import tech.britebex.ecnet.network.models.CurrencyPojo

internal class CurrenciesSuccessConsumer(internal val networkBuilder: NetworkBuilder) : Consumer<ArrayList<CurrencyPojo>> {

    override fun accept(t: ArrayList<CurrencyPojo>) {
        networkBuilder.activity.runOnUiThread(CurrenciesSuccessHideProgress(this))
        networkBuilder.requestListener?.onNetworkRequestCompleted(505, "api/agent/fetch-currency", t)
    }
}
