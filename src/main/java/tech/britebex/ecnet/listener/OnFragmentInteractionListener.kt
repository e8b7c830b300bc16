/*
 * Callback contract that hands its implementer a fragment name and an optional Bundle, null by
 * default.
 */
package tech.britebex.ecnet.listener

import android.os.Bundle

interface OnFragmentInteractionListener {
    fun onFragmentInteraction(fragmentName: String, data: Bundle? = null)
}
