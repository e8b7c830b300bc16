/*
 * Shows a success or failure dialog with a message, and closes the host activity when its button
 * is pressed. newInstance stores the type and message in the arguments bundle and shows the
 * fragment at once. onCreateView inflates the layout and makes the window transparent and
 * titleless. onViewCreated then reads the arguments to choose the title, image and colors, and
 * wires the button.
 */
package tech.britebex.ecnet.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import tech.britebex.ecnet.R
import tech.britebex.ecnet.extensions.setVectorDrawable

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [DialogFragment] subclass.
 * Use the [StatusDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class StatusDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated, so the later lookups can use it.
     */
    private lateinit var viewOfLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        viewOfLayout = inflater.inflate(R.layout.fragment_status_dialog, container, false)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.requestFeature(Window.FEATURE_NO_TITLE)
        return viewOfLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the type "3" gets the success title. Any other value, including a missing one,
        // takes the failure branch, which also swaps the image and turns the background and button
        // red.
        if (arguments!!.getString("type") == "3") {
            // Success Alert
            viewOfLayout.findViewById<TextView>(R.id.mTitle).text = getString(R.string.success)
            viewOfLayout.findViewById<TextView>(R.id.mContent).text = arguments!!.getString("message")
        } else {
            // Error dialog Alert
            viewOfLayout.findViewById<TextView>(R.id.mTitle).text = getString(R.string.failed)
            viewOfLayout.findViewById<TextView>(R.id.mContent).text = arguments!!.getString("message")
            viewOfLayout.findViewById<ImageView>(R.id.mStatusImage).setVectorDrawable(R.drawable.ic_exit)
            viewOfLayout.findViewById<View>(R.id.mDialogBackground).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorFailureRed))
            viewOfLayout.findViewById<Button>(R.id.mButton).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorFailureRed))
        }
        // Pressing the button dismisses the dialog and finishes the host activity, so both
        // outcomes leave the current screen.
        viewOfLayout.findViewById<Button>(R.id.mButton).setOnClickListener {
            dismiss()
            activity?.finish()
        }
    }

    companion object {
        /**
         * Builds the fragment, stores type and message as arguments, shows it right away under the
         * tag "disable_confirm", and returns the shown instance.
         */
        @JvmStatic
        fun newInstance(fragmentManager: FragmentManager, type: String, message: String) =
            StatusDialogFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putString("type", type)
                            putString("message", message)
                        }
                        this.show(fragmentManager, "disable_confirm")
                    }
    }
}
