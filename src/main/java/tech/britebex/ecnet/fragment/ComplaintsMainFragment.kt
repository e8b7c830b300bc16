/*
 * Shows a menu screen with two controls, and each one passes a fixed key to the host activity
 * through OnFragmentInteractionListener.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_complaints_main.view.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.listener.OnFragmentInteractionListener

/**
 * A simple [Fragment] subclass.
 */
class ComplaintsMainFragment : Fragment() {
    private lateinit var viewOfLayout:View
    /**
     * This is set in onAttach only when the host implements the interface, and otherwise a click
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnFragmentInteractionListener

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        viewOfLayout = inflater.inflate(R.layout.fragment_complaints_main, container, false)

        // The host receives "complaint_box" for this control and "existing_complaints" for the
        // next one.
        viewOfLayout.mComplaints.setOnClickListener{
            listener.onFragmentInteraction("complaint_box")
        }
        viewOfLayout.mExistingComplaints.setOnClickListener {
            listener.onFragmentInteraction("existing_complaints")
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
