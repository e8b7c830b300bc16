// Stand-in for the KToast library (com.onurkaganaldemir.ktoastlib): shows the message in an android.widget.Toast
// coloured by its kind, at the given gravity.
package com.onurkaganaldemir.ktoastlib

import android.app.Activity
import android.graphics.Color
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

object KToast {

    /**
     * Each kind here only sets a background colour on a plain text toast; the library's kinds also
     * show their own icon.
     */
    @JvmStatic
    fun successToast(activity: Activity?, message: String?, gravity: Int, duration: Int) =
            show(activity, message, gravity, duration, Color.rgb(56, 142, 60))

    @JvmStatic
    fun errorToast(activity: Activity?, message: String?, gravity: Int, duration: Int) =
            show(activity, message, gravity, duration, Color.rgb(211, 47, 47))

    @JvmStatic
    fun warningToast(activity: Activity?, message: String?, gravity: Int, duration: Int) =
            show(activity, message, gravity, duration, Color.rgb(239, 108, 0))

    @JvmStatic
    fun infoToast(activity: Activity?, message: String?, gravity: Int, duration: Int) =
            show(activity, message, gravity, duration, Color.rgb(25, 118, 210))

    @JvmStatic
    @JvmOverloads
    fun customBackgroudToast(activity: Activity?, message: String?, gravity: Int, duration: Int,
                             @DrawableRes background: Int, @ColorRes textColor: Int, @DrawableRes icon: Int = 0) {
        activity ?: return
        show(activity, message, gravity, duration, null, background, ContextCompat.getColor(activity, textColor), icon)
    }

    /** Duration is in milliseconds; a Toast only has a short and a long one. */
    private fun show(activity: Activity?, message: String?, gravity: Int, duration: Int, backgroundColor: Int?,
                     @DrawableRes background: Int = 0, textColor: Int = Color.WHITE, @DrawableRes icon: Int = 0) {
        activity ?: return
        activity.runOnUiThread {
            val toast = Toast.makeText(activity, message ?: "", if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            val padding = (12 * activity.resources.displayMetrics.density).toInt()
            toast.view = TextView(activity).apply {
                text = message
                setTextColor(textColor)
                setPadding(padding, padding, padding, padding)
                if (backgroundColor != null) setBackgroundColor(backgroundColor) else setBackgroundResource(background)
                if (icon != 0) {
                    setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                    compoundDrawablePadding = padding
                }
            }
            toast.setGravity(gravity or Gravity.CENTER_HORIZONTAL, 0, padding * 4)
            toast.show()
        }
    }
}
