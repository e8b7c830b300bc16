/*
 * Shows a login form, sends the typed username and password through the shared NetworkBuilder, and
 * acts on the reply. The button handler in onCreateView checks that both fields are filled. It
 * saves the credentials with setDefaults and into loginData, registers this fragment as request
 * listener and internet listener, then calls doLogin. The reply arrives in
 * onNetworkRequestCompleted. On success with the matching role, it stores the token, persists
 * loginData and tells the host where to go; any other reply sets retry for onRetry. onAttach must
 * run first, since it supplies the listener used for navigation.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.onurkaganaldemir.ktoastlib.KToast

import kotlinx.android.synthetic.main.fragment_login.view.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.dbmanage.createOrUpdate
import tech.britebex.ecnet.extensions.activateInternetListener
import tech.britebex.ecnet.extensions.checkIfEmpty
import tech.britebex.ecnet.extensions.deactivateInternetListener
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.setDefaults
import tech.britebex.ecnet.extensions.showSnackBar
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.listener.RetryListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.LoginPojo
import tech.britebex.ecnet.network.models.LoginRealmModel

class LoginFragment : Fragment(), OnNetworkResponseListener, RetryListener {

    /**
     * Picks the outcome in steps: transport status and reply type first, then the reply's own
     * status, then the account role, then firstLogin. A success reply with a different role only
     * shows a toast, so no token is saved.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {

        // Both tests must pass. A success status carrying some other object type falls to the
        // retry branch just like a failed request.
        if (status == Constants.RESPONSE_SUCCESS && response is LoginPojo) {
            when (response.status) {
                Constants.STATUS_SUCCESS -> {
                    if (response.userDetails.role == Constants.ACCOUNT_ROLE) {
                        // The token goes into the defaults and into loginData before
                        // createOrUpdate, so the stored record holds the token together with the
                        // credentials set at click time.
                        setDefaults("token", response.token)
                        loginData.token = response.token
                        loginData.customername = response.userDetails.name
                        loginData.createOrUpdate()

                        // For example, firstLogin 0 sends the host to "api/hard-reset-agent",
                        // while 1 or any other value sends it to "home".
                        if (response.userDetails.firstLogin == 0) {
                            listener.onFragmentInteraction("api/hard-reset-agent")

                        } else {
                            listener.onFragmentInteraction("home")
                        }

                    } else {
                        KToast.errorToast(activity, "You can't use this account with this app", Gravity.BOTTOM, 1000)
                    }
                }

                else -> {
                    KToast.errorToast(activity, "Invalid username or password", Gravity.BOTTOM, 1000)
                }
            }
        } else {
            // Only marks the request for repeating; the resend itself happens in onRetry.
            retry = true
        }
    }

    /**
     * Set by onNetworkRequestCompleted after a failed or unexpected reply and read by onRetry.
     */
    private var retry: Boolean = false

    /**
     * Stays null until the login button has passed validation once, so earlier onRetry calls send
     * nothing through the safe call.
     */
    private var networkBuilder: NetworkBuilder? = null
    private lateinit var listener: OnFragmentInteractionListener
    /**
     * Collects the username and password on click and the token and customer name from the reply,
     * then is saved as one record.
     */
    val loginData: LoginRealmModel = LoginRealmModel()
    private lateinit var viewOfLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        viewOfLayout = inflater.inflate(R.layout.fragment_login, container, false)

        viewOfLayout.mLoginButton.setOnClickListener {
            val checks = arrayOf(viewOfLayout.mUsername, viewOfLayout.mPassword)
            // If either field is empty, only the snackbar is shown and no request is made.
            if (checkIfEmpty(*checks)) {
                showSnackBar(getString(R.string.string_fill_out_fields))

            } else {
                setDefaults("username", viewOfLayout.mUsername.parseText())
                setDefaults("password", viewOfLayout.mPassword.parseText())

                loginData.username = viewOfLayout.mUsername.parseText()
                loginData.password = viewOfLayout.mPassword.parseText()

                networkBuilder = NetworkBuilder.getInstance()
                networkBuilder?.setActivity(activity!!)
                networkBuilder?.setRequestListener(this@LoginFragment)
                networkBuilder?.doLogin(viewOfLayout.mUsername.parseText(), viewOfLayout.mPassword.parseText())
                // Registers this fragment with the activity's internet listener once a request is
                // under way.
                activity?.activateInternetListener(this@LoginFragment)
            }
        }
        return viewOfLayout
    }

    // Repeats the login on a status 543 notice or after an earlier unexpected response
    override fun onRetry(bundle: Bundle?) {
        // && binds tighter than ||, so this reads (bundle present and status is the
        // internet-unavailable code) or retry. A null bundle still resends when retry is true.
        if (bundle != null && bundle.getInt("status") == Constants.RESPONSE_INTERNET_UNAVAILABLE || retry) {
            val checks = arrayOf(viewOfLayout.mUsername, viewOfLayout.mPassword)
            when (checkIfEmpty(*checks)) {
                true -> showSnackBar(getString(R.string.string_fill_out_fields))

                false -> {
                    // Reuses the builder and request listener set up by the click handler, reading
                    // the current field text again.
                    networkBuilder?.doLogin(viewOfLayout.mUsername.parseText(), viewOfLayout.mPassword.parseText())
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement the interaction interface; otherwise attaching fails at
        // once instead of at the first navigation.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume so the internet listener is only active while the fragment is in the
        // foreground.
        deactivateInternetListener()
    }

    override fun onResume() {
        super.onResume()
        activity?.activateInternetListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Releases whatever the builder still holds for this fragment's requests.
        networkBuilder?.disposeAll()
        deactivateInternetListener()
    }
}
