/*
 * Shows a screen with a single control that passes the key "transaction" to the host activity
 * through OnFragmentInteractionListener.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_dthutilities.view.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.listener.OnFragmentInteractionListener

/**
 * A simple [Fragment] subclass.
 */
class DTHUtilitiesFragment : Fragment() {
    private lateinit var viewOfLayout:View
    /**
     * This is assigned in onAttach only when the host implements the interface, and otherwise
     * clicking mTransactions throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnFragmentInteractionListener

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        viewOfLayout = inflater.inflate(R.layout.fragment_dthutilities, container, false)
        viewOfLayout.mTransactions.setOnClickListener {
            listener.onFragmentInteraction("transaction")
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
