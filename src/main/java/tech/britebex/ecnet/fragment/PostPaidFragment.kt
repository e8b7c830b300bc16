/*
 * Inflates the post-paid layout and gives its RecyclerView a vertical LinearLayoutManager; no
 * adapter is set in this class.
 */
package tech.britebex.ecnet.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import tech.britebex.ecnet.R

/**
 * A simple [Fragment] subclass.
 */
class PostPaidFragment : Fragment() {
    private lateinit var viewOfLayout: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_post_paid, container, false)
        // LinearLayout.VERTICAL has the same value as the RecyclerView vertical orientation
        // constant, so the list lays out and scrolls vertically.
        viewOfLayout.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity,LinearLayout.VERTICAL,false)
        return viewOfLayout
    }
}
