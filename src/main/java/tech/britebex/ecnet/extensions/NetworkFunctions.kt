/*
 * Extension functions let any FragmentActivity or Fragment watch connectivity broadcasts and
 * dispose a shared CompositeDisposable. The three file-level variables are shared by every caller,
 * so there is only one receiver, one cached ConnectivityManager and one disposable for the whole
 * app. activateInternetListener first unregisters any earlier receiver and then registers a new
 * one. That receiver hides the flash message when the active network is connected and shows a
 * "Network disconnected" message with a retry action when it is missing or disconnected. The
 * deactivate functions unregister that same receiver and only log a failure.
 */
package tech.britebex.ecnet.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.Log

import com.andrognito.flashbar.Flashbar

import io.reactivex.disposables.CompositeDisposable

import tech.britebex.ecnet.listener.RetryListener

/**
 * Fetched on the first connectivity broadcast and then reused for every later one.
 */
private var connectivityManager: ConnectivityManager? = null

/**
 * Only one receiver exists at a time across all hosts; each activation replaces it.
 */
private var netReceiver: BroadcastReceiver? = null

private var disposable: CompositeDisposable? = null

fun FragmentActivity.disposeAll() {
    disposable?.dispose()
}

fun Fragment.disposeAll() {
    disposable?.dispose()
}

fun FragmentActivity.deactivateInternetListener(){
    try {
        // Unregistering a receiver that is not registered throws, so the exception is logged and
        // this can be called unconditionally, as activateInternetListener does.
        unregisterReceiver(netReceiver)
    } catch (e: Exception) {
        Log.e(getTagName(),e.toString())
    }
}

fun Fragment.deactivateInternetListener(){
    try {
        activity?.unregisterReceiver(netReceiver)
    } catch (e: Exception) {
        Log.e(getTagName(), e.toString())
    }

}

fun FragmentActivity.activateInternetListener(messageListener: RetryListener) {
    // One bundle is made per activation and shared by every retry tap, so each tap rewrites the
    // same "status" key.
    val bundle = Bundle()
    // Dropping the earlier receiver first keeps two receivers from posting the same message.
    deactivateInternetListener()
    netReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "android.net.conn.CONNECTIVITY_CHANGE") {
                if (connectivityManager == null) {
                    connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                }
                // activeNetworkInfo is null when no network is up, and that case is treated as
                // disconnected; other states such as CONNECTING change nothing on screen.
                with(connectivityManager!!.activeNetworkInfo) {
                    if (this != null && detailedState == NetworkInfo.DetailedState.CONNECTED) {
                        hideFlashMessage()
                    } else if (this == null || detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                        showFlashMessage("Network disconnected", false, object : Flashbar.OnActionTapListener {
                            override fun onActionTapped(bar: Flashbar) {
                                bundle.putInt("status", 543)
                                messageListener.onRetry(bundle)
                            }
                        })
                    }
                }
            }
        }
    }
    try {
        // A failed registration is only printed, which leaves netReceiver assigned but not
        // registered.
        registerReceiver(netReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
