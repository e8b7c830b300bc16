/*
 * Callback contract that receives a finished request's status code, type tag and response object,
 * and may throw IOException.
 */
package tech.britebex.ecnet.listener

import java.io.IOException

interface OnNetworkResponseListener {
    @Throws(IOException::class)
    fun onNetworkRequestCompleted(status: Int, type: String, response: Any)
}
