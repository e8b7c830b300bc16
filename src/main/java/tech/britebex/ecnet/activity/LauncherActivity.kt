/*
 * Startup screen that fades in a logo and then either logs in with saved credentials or shows a
 * login form. When the fade ends, a saved LoginRealmModel, if present, is sent as a login request
 * through the shared NetworkBuilder, and the reply comes back in onNetworkRequestCompleted. A
 * successful login stores the token, rewrites the saved record and opens MainActivity or a forced
 * password change. Failed or unexpected replies fall back to LoginFragment. The retry flag links a
 * failed login reply to onRetry, which resends the login only after such a failure.
 */
package tech.britebex.ecnet.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.andrognito.flashbar.Flashbar
import com.onurkaganaldemir.ktoastlib.KToast

import kotlinx.android.synthetic.main.activity_launcher.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.dbmanage.createOrUpdate
import tech.britebex.ecnet.dbmanage.queryFirst
import tech.britebex.ecnet.extensions.activateInternetListener
import tech.britebex.ecnet.extensions.deactivateInternetListener
import tech.britebex.ecnet.extensions.getDefaults
import tech.britebex.ecnet.extensions.getTagName
import tech.britebex.ecnet.extensions.provideFragment
import tech.britebex.ecnet.extensions.setDefaults
import tech.britebex.ecnet.extensions.showFlashMessage
import tech.britebex.ecnet.fragment.ChangePasswordFragment
import tech.britebex.ecnet.fragment.LoginFragment
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.listener.RetryListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.LoginPojo
import tech.britebex.ecnet.network.models.LoginRealmModel

class LauncherActivity : AppCompatActivity(), OnFragmentInteractionListener,
        OnNetworkResponseListener,
        RetryListener {
    /**
     * Set to true after a login reply whose status is not success, and never set back to false
     * here; onRetry resends the login only while it is true.
     */
    private var retry: Boolean = false
    /**
     * Created on first use, which is either the auto-login in onAnimationEnd or the cleanup in
     * onDestroy.
     */
    private val networkBuilder: NetworkBuilder by lazy { NetworkBuilder.getInstance() }
    /**
     * Holds the saved credentials; null means nothing is saved. Later code uses !! on it, relying
     * on the login request having been sent only when it was non-null.
     */
    var loginData: LoginRealmModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true) // support for vector images
        setContentView(R.layout.activity_launcher)
        setSupportActionBar(toolbar)
        toolbar.visibility = View.GONE
        val anim = AnimationUtils.loadAnimation(this, R.anim.fade_anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The saved login is looked up only after the fade finishes, so the logo stays on
                // screen for the whole animation.
                loginData = LoginRealmModel().queryFirst()
                if (loginData != null) {
                    // The activity and the response listener are registered before doLogin, so the
                    // reply is delivered to onNetworkRequestCompleted.
                    networkBuilder.setActivity(this@LauncherActivity)
                    networkBuilder.setRequestListener(this@LauncherActivity)
                    networkBuilder.doLogin(loginData!!.username, loginData!!.password)
                    // The internet listener is started only on the auto-login path, while
                    // onDestroy stops it in every case.
                    activateInternetListener(this@LauncherActivity)
                } else {
                    // With no saved login, the logo is hidden and the login form fills the
                    // container.
                    mLogo.visibility = View.GONE
                    this@LauncherActivity.provideFragment(LoginFragment(), R.id.mLauchContainer)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        mLogo.startAnimation(anim)
    }

    /**
     * Routes fragment callbacks by a string key, and unknown keys are ignored. Calling finish
     * after starting MainActivity removes the launcher from the back stack.
     */
    override fun onFragmentInteraction(fragmentName: String, data: Bundle?) {
        when (fragmentName) {
            "home" -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            "api/hard-reset-agent" -> {
                toolbar.visibility = View.VISIBLE
                mLogo.visibility = View.GONE
                title = "Change Password"
                this@LauncherActivity.provideFragment(ChangePasswordFragment.newInstance(true), R.id.mLauchContainer)
            }
        }
    }

    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        when (status) {
            Constants.RESPONSE_SUCCESS -> {
                if (response is LoginPojo) {
                    // This is the status inside the login reply, separate from the transport
                    // status checked by the outer when.
                    if (response.status != Constants.STATUS_SUCCESS) {
                        retry = true
                        KToast.errorToast(this, response.message, Gravity.BOTTOM, 1000)
                        // A 406 reply drops back to the login form. Any other failure shows a
                        // flash message whose action resends the saved credentials.
                        if (response.status == 406) {
                            try {
                                this.deactivateInternetListener()
                            } catch (e: Exception) {
                                // A failure while stopping the listener is only logged, so the
                                // switch to the login form still happens.
                                Log.e(this.getTagName(), e.toString())
                            }
                            this@LauncherActivity.provideFragment(LoginFragment(), R.id.mLauchContainer)
                        } else
                            this@LauncherActivity.showFlashMessage("Something went wrong", false, Flashbar.OnActionTapListener { _ ->
                                networkBuilder.doLogin(loginData!!.username, loginData!!.password)
                            })
                    } else {
                        setDefaults("token", response.token!!)
                        loginData!!.token = response.token
                        loginData!!.customername = response.userDetails!!.name
                        // primaryKey is set to 0 before createOrUpdate, so every successful login
                        // writes the record under the same key.
                        loginData!!.primaryKey = 0
                        loginData!!.createOrUpdate()
                        // A firstLogin value of 0 sends the user to ChangePasswordFragment instead
                        // of MainActivity.
                        if (response.userDetails!!.firstLogin != 0) {
                            startActivity(Intent(this, MainActivity::class.java))
                            finish()
                        } else {
                            toolbar.visibility = View.VISIBLE
                            mLogo.visibility = View.GONE
                            title = "Change Password"
                            this@LauncherActivity.provideFragment(ChangePasswordFragment.newInstance(true), R.id.mLauchContainer)
                        }
                        networkBuilder.disposeAll()
                    }
                } else this@LauncherActivity.provideFragment(LoginFragment(), R.id.mLauchContainer)
            }
            else -> this@LauncherActivity.provideFragment(LoginFragment(), R.id.mLauchContainer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are released before the listener is stopped when the activity goes
        // away.
        networkBuilder.disposeAll()
        deactivateInternetListener()
    }

    override fun onRetry(arg: Bundle?) {
        if (arg != null) {
            when (arg.getInt("status")) {
                Constants.RESPONSE_INTERNET_UNAVAILABLE -> {
                    if (retry)
                        // The credentials here are read from the stored defaults, not from
                        // loginData.
                        networkBuilder.doLogin(getDefaults("username")!!, getDefaults("password")!!)
                }
            }

        }
    }
}
