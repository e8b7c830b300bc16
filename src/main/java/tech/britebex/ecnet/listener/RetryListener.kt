/*
 * Single-method callback for a retry action, with an optional Bundle that defaults to null.
 */
package tech.britebex.ecnet.listener

import android.os.Bundle

interface RetryListener {
    fun onRetry(bundle: Bundle? = null)
}
