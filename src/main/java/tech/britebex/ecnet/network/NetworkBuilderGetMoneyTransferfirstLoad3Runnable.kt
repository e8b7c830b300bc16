package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

/**
 * Hides the builder activity's progress indicator. It is posted by the first-load error consumer.
 */
internal class NetworkBuilderGetMoneyTransferfirstLoad3Runnable(private val owner: NetworkBuilderGetMoneyTransferfirstLoad3):Runnable {
    override fun run() {
        owner.builder.activity.hideProgress()
    }
}
