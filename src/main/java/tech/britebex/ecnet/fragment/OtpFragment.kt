/*
 * Shows the OTP screen. Tapping the verify button reports the string "otp" to the host activity
 * through OnFragmentInteractionListener. The listener is captured in onAttach, which runs before
 * onCreateView.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import tech.britebex.ecnet.R
import tech.britebex.ecnet.listener.OnFragmentInteractionListener

/**
 * A simple [Fragment] subclass.
 */
class OtpFragment : Fragment() {
    /**
     * If the host does not implement the interface, this stays unset and the first tap throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnFragmentInteractionListener
    private lateinit var viewOfLayout: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_otp, container, false)

        viewOfLayout.findViewById<Button>(R.id.mVerify).setOnClickListener {
            listener.onFragmentInteraction("otp")
        }

        return viewOfLayout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }
}
