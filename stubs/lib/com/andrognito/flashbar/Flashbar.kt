// Stand-in for the Flashbar library (com.andrognito.flashbar): a bar laid over the top or bottom of the
// activity's content view, showing a message with positive and negative action buttons.
package com.andrognito.flashbar

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class Flashbar private constructor(builder: Builder) {

    private val activity = builder.activity
    private val layoutGravity = if (builder.barGravity == Gravity.TOP) android.view.Gravity.TOP else android.view.Gravity.BOTTOM
    private val bar = LinearLayout(activity).apply {
        val padding = (8 * activity.resources.displayMetrics.density).toInt()
        orientation = LinearLayout.HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL
        setPadding(padding * 2, padding, padding, padding)
        setBackgroundColor(builder.barColor)
        elevation = padding.toFloat()
        addView(TextView(activity).apply {
            text = builder.messageText
            setTextColor(builder.messageTextColor)
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addAction(this, builder.negativeText, builder.negativeListener)
        addAction(this, builder.positiveText, builder.positiveListener)
    }

    val isShown: Boolean
        get() = bar.parent != null

    fun show() {
        // Adds the bar to the content view at once, with no enter animation, unlike the library,
        // which animates it in by default; a call while the bar is shown does nothing.
        if (!isShown) activity.findViewById<ViewGroup>(android.R.id.content)
                .addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, layoutGravity))
    }

    /**
     * Removes the bar at once, with no exit animation as the library has.
     */
    fun dismiss() {
        (bar.parent as ViewGroup?)?.removeView(bar)
    }

    private fun addAction(bar: LinearLayout, text: String?, listener: OnActionTapListener?) {
        if (text == null) return
        bar.addView(Button(activity).apply {
            this.text = text
            setOnClickListener { listener?.onActionTapped(this@Flashbar) }
        })
    }

    enum class Gravity { TOP, BOTTOM }

    fun interface OnActionTapListener {
        fun onActionTapped(bar: Flashbar)
    }

    class Builder(internal val activity: Activity) {
        internal var barGravity = Gravity.BOTTOM
        internal var messageText: String? = null
        internal var messageTextColor = Color.WHITE
        internal var barColor = Color.rgb(50, 50, 50)
        internal var positiveText: String? = null
        internal var negativeText: String? = null
        internal var positiveListener: OnActionTapListener? = null
        internal var negativeListener: OnActionTapListener? = null

        fun gravity(gravity: Gravity) = apply { barGravity = gravity }

        fun message(message: String) = apply { messageText = message }

        fun messageColor(color: Int) = apply { messageTextColor = color }

        fun backgroundColor(color: Int) = apply { barColor = color }

        fun positiveActionText(text: String) = apply { positiveText = text }

        fun negativeActionText(text: String) = apply { negativeText = text }

        fun positiveActionTapListener(listener: OnActionTapListener) = apply { positiveListener = listener }

        fun negativeActionTapListener(listener: OnActionTapListener) = apply { negativeListener = listener }

        fun build() = Flashbar(this)
    }
}
