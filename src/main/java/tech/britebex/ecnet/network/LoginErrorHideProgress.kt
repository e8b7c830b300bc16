/*
 * Runnable that hides the progress of the activity reached through a LoginErrorConsumer's builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class LoginErrorHideProgress(private val consumer: LoginErrorConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
