/*
 * Handles a login response by posting a progress hide to the UI thread. It then reports code 505,
 * the path "login" and the LoginPojo to the builder's request listener, if one is set.
 */
package tech.britebex.ecnet.network

import io.reactivex.functions.Consumer

import tech.britebex.ecnet.network.models.LoginPojo

internal class LoginSuccessConsumer(
    val builder: NetworkBuilder
) : Consumer<LoginPojo> {

    override fun accept(pojo: LoginPojo) {
        builder.activity.runOnUiThread(LoginSuccessHideProgress(this))
        builder.requestListener?.onNetworkRequestCompleted(
            505,
            "login",
            pojo
        )
    }
}
