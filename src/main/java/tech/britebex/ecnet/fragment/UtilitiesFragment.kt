/*
 * Shows a spinner of utility categories to pick from; no selection listener is attached here.
 */
package tech.britebex.ecnet.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import kotlinx.android.synthetic.main.fragment_utilities.view.*
import tech.britebex.ecnet.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class UtilitiesFragment : Fragment() {

    /**
     * The first entry is a prompt, so position 0 is not a real category.
     */
    private var utilitiesArray= arrayOf("Select utilities", "DTH utilities", "Film Tickets")
    private lateinit var viewOfLayout: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        viewOfLayout = inflater.inflate(R.layout.fragment_utilities, container, false)
        // ArrayAdapter renders each string as one spinner row using the item_spinner layout.
        viewOfLayout.mUtilitiesSelector.adapter = ArrayAdapter(this.activity, R.layout.item_spinner, utilitiesArray)
        return viewOfLayout
    }
}
