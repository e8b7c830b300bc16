/*
 * Runnable that hides the progress of the activity reached through a LoginSuccessConsumer's
 * builder.
 */
package tech.britebex.ecnet.network

import tech.britebex.ecnet.extensions.hideProgress

internal class LoginSuccessHideProgress(private val consumer: LoginSuccessConsumer) : Runnable {
    override fun run() {
        consumer.builder.activity.hideProgress()
    }
}
