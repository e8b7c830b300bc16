/*
 * On success, hides the progress indicator on the UI thread and gives the operators list to the
 * listener with 505, the code these consumers use for success.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.HelpPojo

class HelpsSuccessConsumer (private val builder: NetworkBuilder) :
    Consumer<ArrayList<HelpPojo>> {

    override fun accept(list: ArrayList<HelpPojo>) {
        builder.activity.runOnUiThread { builder.activity.hideProgress() }
        builder.requestListener?.onNetworkRequestCompleted(505, "api/agent/operators", list)
    }

}
