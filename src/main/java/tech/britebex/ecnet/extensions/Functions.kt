/*
 * Top-level Kotlin extension helpers for Android activities, fragments and views: fragment
 * transactions, snackbars, toasts and Flashbar messages, preference strings, simple input checks,
 * image loading and a background connectivity probe. Three file-level variables hold state shared
 * across calls and across every activity in the process. The Flashbar and its builder are reused
 * by showFlashMessage and dismissed by hideFlashMessage. A counter is raised by showProgress and
 * lowered by hideProgress, so one ProgressRing dialog stays up until the calls balance. Most
 * Fragment variants forward to the host activity, so they need the fragment to be attached.
 */
package tech.britebex.ecnet.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.preference.PreferenceManager
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.design.widget.Snackbar
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.andrognito.flashbar.Flashbar
import com.onurkaganaldemir.ktoastlib.KToast
import com.squareup.picasso.Picasso

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import tech.britebex.ecnet.R
import tech.britebex.ecnet.dbmanage.deleteAll
import tech.britebex.ecnet.dialog.ProgressRing
import tech.britebex.ecnet.network.models.LoginRealmModel

/**
 * Last bar built by showFlashMessage; hideFlashMessage dismisses it only while it is shown.
 */
private var flash: Flashbar? = null
/**
 * Kept so a call made while a bar is shown rebuilds from the first build's settings (bottom
 * gravity, white text, Cancel action) and swaps only the message, colour and Retry listener.
 */
private var flashBuilder: Flashbar.Builder? = null
// Number of showProgress calls not yet matched by hideProgress
private var loader = 0
/**
 * The tag is the fragment's simple class name, so one tag is shared by all instances of a class.
 * The transaction is committed with commit(), which the support library rejects after the activity
 * has saved its state.
 */
fun FragmentActivity.provideFragment(fragment: Fragment, containerResId: Int, isReplace: Boolean = true, isBackStacked: Boolean = false) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    if (isReplace) {
        fragmentTransaction.replace(containerResId, fragment, fragment.getTagName())
    } else {
        fragmentTransaction.add(containerResId, fragment, fragment.getTagName())
    }
    if (isBackStacked) {
        fragmentTransaction.addToBackStack(null)
    }
    fragmentTransaction.commit()
    Log.e("error", "catched")
}
/**
 * Uses the child fragment manager, so the fragment nests inside this fragment's views; the caller
 * supplies the tag.
 */
fun Fragment.provideFragment(fragment: Fragment, containerResId: Int, name: String, isReplace: Boolean = true, isBackstacked: Boolean = false) {
    val fragmentTransaction = childFragmentManager.beginTransaction()

    if (isReplace) {
        fragmentTransaction.replace(containerResId, fragment, name)
    } else {
        fragmentTransaction.add(containerResId, fragment, name)
    }
    if (isBackstacked) {
        fragmentTransaction.addToBackStack(null)
    }
    fragmentTransaction.commit()
}
fun Context.getColorFromResId(resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

fun Activity.showSnackBar(message: String) {
    // android.R.id.content is the activity's root content view, so the bar anchors to the whole
    // screen.
    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
}

fun Fragment.showSnackBar(message: String) {
    // activity!! throws when the fragment is not attached.
    Snackbar.make(activity!!.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
}
fun ImageView.setVectorDrawable(resId: Int) {
    this.setImageDrawable(VectorDrawableCompat.create(resources, resId, null))
}
fun ImageView.setDrawable(resId: Int) {
    this.setImageDrawable(ContextCompat.getDrawable(this.context, resId))
}

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))
/**
 * A dialog object is created on every call but shown only when the manager holds no ProgressRing;
 * the counter rises either way. For example, two calls leave loader at 2 with one dialog.
 */
fun FragmentActivity.showProgress() {
    val dialog = ProgressRing()
    val exists = supportFragmentManager.fragments.any { it is ProgressRing }
    loader++
    if (!exists) {
        dialog.show(supportFragmentManager, "Progress")
    }
}

/**
 * Checks and shows in the activity's manager, where the Activity versions do, since the count is
 * shared with them.
 */
fun Fragment.showProgress() {
    val dialog = ProgressRing()
    loader++
    val exists = activity!!.supportFragmentManager.fragments.any { it is ProgressRing }
    if (!exists) {
        dialog.show(activity!!.supportFragmentManager, "Progress")
    }
}

/**
 * Dismisses only once the count falls to zero or below. After two shows, the first hide leaves 1
 * and the dialog stays; the second reaches 0 and dismisses every ProgressRing in the manager.
 */
fun FragmentActivity.hideProgress() {
    loader--
    if (loader <= 0) {
        with(supportFragmentManager) {
            fragments.filterIsInstance<ProgressRing>()
                    .forEach {
                        it.dismiss()
                    }
        }
    }
}

/**
 * When the fragment is not added, the count still drops but nothing is dismissed, so the dialog
 * waits for a later hide from an attached caller.
 */
fun Fragment.hideProgress() {
    loader--
    if (loader <= 0 && isAdded) {
        with(activity!!.supportFragmentManager) {
            fragments.filterIsInstance<ProgressRing>()
                    .forEach {
                        it.dismiss()
                    }
        }
    }
}
/**
 * Writes to the app's default shared preferences; commit() writes synchronously, and its success
 * flag is not returned.
 */
fun Context.setDefaults(key: String, value: String) {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(WeakReference(this).get())
    val editor = sharedPreferences.edit()
    editor.putString(key, value)
    editor.commit()
}

/**
 * Returns null when the key was never stored.
 */
fun Context.getDefaults(key: String): String? {
    return PreferenceManager.getDefaultSharedPreferences(WeakReference(this).get()).getString(key, null)
}
/**
 * Uses the fragment's context, so it reads and writes the same store as the Context versions.
 */
fun Fragment.setDefaults(key: String, value: String) {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(WeakReference(context).get())
    val editor = sharedPreferences.edit()
    editor.putString(key, value)
    editor.commit()
}

fun Fragment.getDefaults(key: String): String? {
    return PreferenceManager.getDefaultSharedPreferences(WeakReference(context).get()).getString(key, null)
}

/**
 * Clears only the stored LoginRealmModel records through deleteAll; preferences written by
 * setDefaults are left as they are.
 */
fun Context.logout(){
    LoginRealmModel().deleteAll()
}


/**
 * Runs on AsyncTask's serial executor and only logs the outcome; nothing is returned to the
 * caller. A 204 with zero content length counts as connected, and any other status counts as no
 * internet. An IOException, including a connect taking over 1500 ms, is logged under the
 * activity's class name.
 */
fun Activity.hasInternetAccess() {
        AsyncTask.execute {
            try {
                val urlc = URL("http://clients3.google.com/generate_204")
                        .openConnection() as HttpURLConnection
                urlc.setRequestProperty("User-Agent", "Android")
                urlc.setRequestProperty("Connection", "close")
                urlc.connectTimeout = 1500
                urlc.connect()
                if ((urlc.responseCode == 204 && urlc.contentLength == 0)) {
                    Log.d("Network", "Internet YAY")
                } else {
                    Log.d("Network", "No internet :(")
                }
            } catch (e: IOException) {

                Log.e(this.getTagName(), "Error checking internet connection", e)
            }
        }
}
/**
 * Same probe as the Activity version, logging errors under the fragment's class name.
 */
fun Fragment.hasInternetAccess() {
    AsyncTask.execute {
        try {
            val urlc = URL("http://clients3.google.com/generate_204")
                    .openConnection() as HttpURLConnection
            urlc.setRequestProperty("User-Agent", "Android")
            urlc.setRequestProperty("Connection", "close")
            urlc.connectTimeout = 1500
            urlc.connect()
            if ((urlc.responseCode == 204 && urlc.contentLength == 0)) {
                Log.d("Network", "Internet YAY")
            } else {
                Log.d("Network", "No internet :(")
            }
        } catch (e: IOException) {

            Log.e(this.getTagName(), "Error checking internet connection", e)
        }
    }
}
/**
 * Returns true as soon as one field has empty text. With no arguments it returns false.
 */
fun checkIfEmpty(vararg editTexts: EditText):Boolean {
    var isEmpty = false
    for (et in editTexts) {
        if (TextUtils.isEmpty(et.text)) {
            isEmpty = true
            break
        }
    }
    return isEmpty
}

fun Activity.getTagName(): String = this.javaClass.simpleName

fun Fragment.getTagName(): String = this.javaClass.simpleName

/**
 * Returns the text, or null after a short toast. Whitespace-only text counts as filled, because
 * TextUtils.isEmpty checks only the length.
 */
fun EditText.checkIfEmpty(): String? {
    return if(TextUtils.isEmpty(text.toString())) {
        Toast.makeText(context,"Field must not be empty", Toast.LENGTH_SHORT).show()
        null
    }else{
        text.toString()
    }
}

/**
 * Takes a colour resource id, not a colour value.
 */
fun TextView.setTextColorExt(color :Int){
    setTextColor(context.getColorFromResId(color))
}
fun ImageView.setImageWithVector(resId:Int){
    this.setImageDrawable(VectorDrawableCompat.create(resources,resId,null))
}
fun ImageView.setImage(resId:Int){
    this.setImageDrawable(ContextCompat.getDrawable(this.context, resId))
}

/**
 * Returns true when the text fails Android's EMAIL_ADDRESS pattern, so empty text counts as
 * invalid.
 */
fun notEmailValid(editText:EditText):Boolean{
  return  !android.util.Patterns.EMAIL_ADDRESS.matcher(editText.text.toString()).matches()

}
/**
 * Only length is checked: "12345678" (8 characters) is invalid, and any 9 or more characters,
 * letters included, pass.
 */
fun inValidMobile(editText: EditText):Boolean{
    return editText.text.length < 9

}

fun ImageView.fetchImage(url:String){
     // Picasso loads asynchronously into this view and sets no placeholder while loading.
     Picasso.get().load(url).noPlaceholder().into(this)

}

fun EditText.parseText():String{
   return text.toString()
}
/**
 * The opposite of checkIfEmpty for strings: true only when every element is non-null and not "".
 * With no arguments it returns true, and whitespace counts as filled.
 */
fun checkNotEmpty(vararg elements: String?) :Boolean{
    var isEmpty = false
    for (et in elements) {
        if (et == null || et == "") {
            isEmpty = true
            break
        }
    }
    return !isEmpty
}



/**
 * Screen width in dp divided by 180 and truncated. For example, 1080 px at density 3.0 gives 360
 * dp and 2 columns; a width under 180 dp gives 0.
 */
fun Context.calculateNoOfColumns(): Int {
    val displayMetrics = resources.displayMetrics
    val dpWidth = displayMetrics.widthPixels / displayMetrics.density
    val scalingFactor = 180
    return (dpWidth / scalingFactor).toInt()
}
/**
 * Strings shorter than 12 come back unchanged. Longer ones get a space after every full group of
 * 4: "123456789012" gives "1234 5678 9012 ", and 13 characters give "1234 5678 9012 3".
 * DOT_MATCHES_ALL lets newlines count as characters.
 */
fun groupString(s:String):String{
    return if(s.length >= 12)
        s.replace("(.{4})".toRegex(RegexOption.DOT_MATCHES_ALL), "$1 ") else s
}

fun Activity.showFlashMessage(
    message: String,
    isSuccess: Boolean,
    listener: Flashbar.OnActionTapListener) {
    // When a bar is already showing, the stored builder is reused with this call's message, colour
    // and Retry listener.
    if (flashBuilder != null)
        // flash is set together with flashBuilder, so it is non-null here. The unbraced outer if
        // covers this whole block.
        if (flash!!.isShown) {
            flash!!.dismiss()
            flashBuilder!!.apply {
                message(message)
                positiveActionTapListener(listener)
                backgroundColor(if (isSuccess) ContextCompat.getColor(this@showFlashMessage, R.color.colorSuccessGreen) else ContextCompat.getColor(
                    this@showFlashMessage, R.color.colorFailureRed
                ))
            }
            // The new bar replaces the old reference, so hideFlashMessage acts on the latest one.
            flash = flashBuilder!!.build()
            flash?.show()
            return
        }

    // Reached on the first call or when no bar is shown; the new listener and colour are bound.
    flashBuilder = Flashbar.Builder(this).apply {
        gravity(Flashbar.Gravity.BOTTOM)
        message(message)
        backgroundColor(if (isSuccess) ContextCompat.getColor(this@showFlashMessage, R.color.colorSuccessGreen) else ContextCompat.getColor(
            this@showFlashMessage, R.color.colorFailureRed
        ))
        messageColor(Color.WHITE)
        positiveActionText("Retry")
        negativeActionText("Cancel")
        positiveActionTapListener(listener)
        // Cancel only dismisses the bar; what Retry does comes entirely from the caller's
        // listener.
        negativeActionTapListener(object : Flashbar.OnActionTapListener {
            override fun onActionTapped(bar: Flashbar) {
                bar.dismiss()
            }
        })
    }
    flash = flashBuilder?.build()
    flash!!.show()



}
/**
 * The message is URL-encoded but the number is inserted as given. The intent is limited to the
 * com.whatsapp package, so if no activity resolves, nothing happens. Any exception is only
 * printed.
 */
fun Activity.sendMessageToWhatsapp(message: String, to:String){

    try {
        val url = "https://api.whatsapp.com/send?phone=" + to + "&text=" + URLEncoder.encode(message, "UTF-8")
        val i = Intent(Intent.ACTION_VIEW)
        i.setPackage("com.whatsapp")
        i.data = Uri.parse(url)
        if (i.resolveActivity(packageManager) != null) {
            startActivity(i)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Dismissal is posted with runOnUiThread, so this may be called from a background thread; the null
 * and isShown checks still run on the caller's thread.
 */
fun Activity.hideFlashMessage() {
    if (flash != null)
        if (flash!!.isShown)
            runOnUiThread {
                flash!!.dismiss()
            }
}

/**
 * Duration and gravity go straight to KToast; the default duration is 1000.
 */
fun <T : Activity> T.showErrorToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000) {
    KToast.errorToast(this, message, gravity, duration)
}

fun <T : Activity> T.showSuccessToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000) {
    KToast.successToast(this, message, gravity, duration)
}

fun <T : Activity> T.showInfoToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000) {
    KToast.infoToast(this, message, gravity, duration)
}

fun <T : Activity> T.showWarningToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000) {
    KToast.warningToast(this, message, gravity, duration)

}

/**
 * A null icon selects the KToast overload without an icon.
 */
fun <T : Activity> T.showCustomBackgroundToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000
                                               , @DrawableRes toastBackground: Int, @ColorRes textColor: Int, @DrawableRes icon: Int? = null) {
    if (icon == null) {
        KToast.customBackgroudToast(this, message, gravity, duration, toastBackground, textColor)
    } else {
        KToast.customBackgroudToast(this, message, gravity, duration, toastBackground, textColor, icon)
    }
}



/**
 * Each Fragment toast forwards to the host activity and throws NullPointerException when the
 * fragment is detached, rather than skipping the toast.
 */
fun <T : Fragment> T.showErrorToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000) {
    activity?.showErrorToast(message, gravity, duration) ?: throw NullPointerException()
}

fun <T : Fragment> T.showSuccessToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000) {
    activity?.showSuccessToast(message, gravity, duration) ?: throw NullPointerException()

}

fun <T : Fragment> T.showInfoToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000) {
    activity?.showInfoToast(message, gravity, duration) ?: throw NullPointerException()
}

fun <T : Fragment> T.showWarningToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000) {
    activity?.showWarningToast(message, gravity, duration) ?: throw NullPointerException()
}

fun <T : Fragment> T.showCustomBackgroundToast(message: String, gravity: Int = Gravity.BOTTOM, duration: Int = 1000
                                               , @DrawableRes toastBackground: Int, @ColorRes textColor: Int, @DrawableRes icon: Int? = null) {
    activity?.showCustomBackgroundToast(message, gravity, duration, toastBackground, textColor, icon) ?: throw NullPointerException()
}
