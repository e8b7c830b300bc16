/*
 * Shows a vertical list whose TransactionAdapter gets the host's interaction listener. onAttach
 * stores that listener, and onCreateView uses it to build the list. The framework calls onAttach
 * before onCreateView, so the listener is ready when the adapter is built.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_recent_transaction.view.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.TransactionAdapter
import tech.britebex.ecnet.listener.OnFragmentInteractionListener

class TransactionFragment : Fragment() {

    private lateinit var viewOfLayout: View
    private lateinit var listener: OnFragmentInteractionListener


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_recent_transaction, container, false)

        viewOfLayout.mTransactionRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Reading the lateinit listener throws here if the host activity does not implement
        // OnFragmentInteractionListener.
        viewOfLayout.mTransactionRecyclerView.adapter = TransactionAdapter(listener)

        return viewOfLayout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener)
            // The listener is only assigned when the host implements the interface.
            listener = context
    }

}
