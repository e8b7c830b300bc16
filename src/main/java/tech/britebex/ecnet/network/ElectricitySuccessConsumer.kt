/*
 * Handles a successful electricity response by hiding the progress view and calling the lambda
 * with (true, list), the pair whose failure form ElectricityErrorConsumer sends as (false, null).
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.network.models.MobileReport

internal class ElectricitySuccessConsumer(internal val builder: NetworkBuilder,
                                          private val listener: (Boolean, ArrayList<MobileReport>?) -> Unit)
    : Consumer<ArrayList<MobileReport>> {
    override fun accept(list: ArrayList<MobileReport>) {
        builder.activity.runOnUiThread {
            builder.activity.hideProgress()
        }
        listener(true, list)
    }

}
