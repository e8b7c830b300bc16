package tech.britebex.ecnet.activity

import android.support.design.widget.Snackbar
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * The defaults fade in and out forever, reversing each cycle; times is the repeat count, so 0
 * plays once.
 */
fun View.blink(times: Int = Animation.INFINITE,
               duration: Long = 150L,
               offset: Long = 100L,
               minAlpha: Float = 0.0f,
               maxAlpha: Float = 1.0f,
               repeatMode: Int = Animation.REVERSE) {
    startAnimation(AlphaAnimation(minAlpha, maxAlpha).also {
        it.duration = duration
        it.startOffset = offset
        it.repeatMode = repeatMode
        it.repeatCount = times
    })
}

/**
 * Shows message anchored on the given view for LENGTH_LONG.
 */
fun show_snackbar(it: View, message: String) {
    Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
}
