// Stand-in for Anko's alert dialogs (org.jetbrains.anko): alert(message, title) { positiveButton..; negativeButton.. }
// builds an android.app.AlertDialog with those buttons.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.support.annotation.StringRes

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder.() -> Unit)? = null): AlertBuilder =
        AlertBuilder(this).apply {
            dialogBuilder.setMessage(message)
            if (title != null) dialogBuilder.setTitle(title)
            init?.invoke(this)
        }

/**
 * Unlike Anko's generic AlertBuilder interface, this stub offers only resource-labelled positive
 * and negative buttons and show.
 */
class AlertBuilder(context: Context) {
    internal val dialogBuilder = AlertDialog.Builder(context)

    fun positiveButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        dialogBuilder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        dialogBuilder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = dialogBuilder.show()
}
