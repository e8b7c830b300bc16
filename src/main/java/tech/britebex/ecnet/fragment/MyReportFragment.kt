/*
 * Shows a vertical list by inflating fragment_my_report and attaching a linear layout manager and
 * a MyReportAdapter to its RecyclerView.
 */
package tech.britebex.ecnet.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_my_report.view.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.MyReportAdapter

class MyReportFragment : Fragment() {



    private lateinit var viewOfLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_my_report, container, false)

        viewOfLayout.mReportRecyclerView.run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // The adapter is handed the host activity. activity!! throws if the fragment has no
            // activity, but during onCreateView it is attached.
            adapter = MyReportAdapter(activity!!)
        }


        return viewOfLayout
    }
}
