/*
 * Shows a modal progress dialog that the user cannot dismiss. It has no frame and a transparent
 * background. onCreate applies the style before the dialog exists, onCreateView configures the
 * dialog's window and inflates the layout, and show adds the fragment through its own transaction.
 */
package tech.britebex.ecnet.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import tech.britebex.ecnet.R

class ProgressRing : DialogFragment() {
    // The style must be set before the dialog is created, which happens before onCreateView.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog.window
        // The dialog ignores back presses and outside touches, so whoever shows it must dismiss
        // it.
        this.isCancelable = false
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_progressbar, container)
    }

    override fun show(manager: FragmentManager, tag: String) {
        // If commit throws IllegalStateException, such as after the host saved its state, the
        // exception is only logged under the given tag and no dialog appears.
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            Log.d(tag, "Exception", e)
        }
    }
}
