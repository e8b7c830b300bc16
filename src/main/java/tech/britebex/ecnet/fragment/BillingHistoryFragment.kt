/*
 * Shows a vertical list backed by a BillingHistoryAdapter created with no arguments, so this
 * fragment passes it no data.
 */
package tech.britebex.ecnet.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_billing_history.view.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.BillingHistoryAdapter

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class BillingHistoryFragment : Fragment()  {
    private lateinit var viewOfLayout: View;
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_billing_history, container, false)
        viewOfLayout.mBillingHistoryRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter gets no context or data from the fragment; whatever it lists comes from the
        // adapter itself.
        viewOfLayout.mBillingHistoryRecyclerView.adapter = BillingHistoryAdapter()
        return viewOfLayout
    }


}
