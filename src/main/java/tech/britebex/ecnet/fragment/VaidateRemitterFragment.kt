/*
 * Lets the user confirm a remitter by entering an OTP against a mobile number. When the view is
 * created, the mobile field is filled from shared preferences and the login token is read. The
 * button click checks that both fields are filled before Validate_remitter sends them to the
 * server. A reply status of 1 saves the number as the selected remitter and replaces the host
 * activity with RemitterDetailsActivity, status 2 shows an invalid-OTP toast, and an HTTP error
 * shows a warning. onCreateView must run before the click handler and the callbacks, because it
 * assigns prefs and user_token, which they dereference with !!.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.onurkaganaldemir.ktoastlib.KToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tech.britebex.ecnet.R
import tech.britebex.ecnet.activity.RemitterDetailsActivity
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.getDefaults
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.showProgress
import tech.britebex.ecnet.extensions.showSnackBar
import tech.britebex.ecnet.network.ApiSocket
import tech.britebex.ecnet.network.models.ValidateRemitterStatus

class VaidateRemitterFragment : Fragment() {
    private lateinit var viewOfLayout: View
    /**
     * Null until onCreateView assigns it, and every later use dereferences it with !!.
     */
    var prefs: SharedPreferences? = null
    /**
     * Read only once, to fill the mobile field; the request uses whatever the field holds when the
     * button is clicked.
     */
    private lateinit var mobile_number: String
    /**
     * Sent in the Authorization header as "Bearer " plus this value; the !! in onCreateView throws
     * if getDefaults returns null.
     */
    private lateinit var user_token: String
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_validate_remitter, container, false)
        prefs = activity!!.getSharedPreferences(
                Constants.Prefs, Context.MODE_PRIVATE
        )
        // Defaults to "", so the field starts empty when no new remitter number has been stored.
        mobile_number = prefs!!.getString(Constants.pref_add_newremitternumber, "")!!
        user_token = getDefaults("token")!!

        viewOfLayout.findViewById<EditText>(R.id.et_validateremittermobile).setText(mobile_number)
        return viewOfLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view is non-null here because onCreateView has already returned the inflated layout.
        val vaild_button = view!!.findViewById<Button>(R.id.btn_validate)

        vaild_button.setOnClickListener(View.OnClickListener {
            val Otp = view!!.findViewById<EditText>(R.id.et_validateremitterOtp)
            // The OTP is checked first, so when both fields are empty only "Enter O.T.P" is shown.
            if (Otp.text.toString().isEmpty()) {
                showSnackBar("Enter O.T.P")
            } else {
                val Mob_num = view!!.findViewById<EditText>(R.id.et_validateremittermobile)
                if (Mob_num.text.toString().isEmpty()) {
                    showSnackBar("Enter Remitter Mobile")
                } else {
                    Validate_remitter()
                }
            }
        })


    }

    /**
     * Reads both fields again at call time rather than using mobile_number, so any edits the user
     * made are sent.
     */
    fun Validate_remitter() {

        // When called from the click handler this is already on the main thread, where
        // runOnUiThread runs the block at once.
        activity!!.runOnUiThread {
            showProgress()
        }
        val Mob_num = view!!.findViewById<EditText>(R.id.et_validateremittermobile)
        val mobilenumber = Mob_num.text.toString()
        val Otp = view!!.findViewById<EditText>(R.id.et_validateremitterOtp)
        val otpString = Otp.text.toString()

        val apiSocket = ApiSocket.create()
        val call = apiSocket.Validateremitter("Bearer $user_token", otpString, mobilenumber)
        Log.d("REQUEST", "" + call.toString())
        // enqueue returns at once, and the reply arrives later in one of the two callbacks,
        // possibly after the fragment has left its activity.
        call.enqueue(object : Callback<ValidateRemitterStatus> {
            override fun onResponse(
                    call: Call<ValidateRemitterStatus>,
                    response: Response<ValidateRemitterStatus>?
            ) {
                // After the user has left the screen only the progress count is given back.
                if (activity == null) return hideProgress()
                // isSuccessful means an HTTP 2xx code; the body is then assumed non-null by the !!
                // below.
                if (response!!.isSuccessful) {
                    activity!!.runOnUiThread {
                        hideProgress()
                    }
                    // Any status other than 1 or 2, including null, only hides the progress and
                    // leaves the screen as it is.
                    if (response.body()!!.status != null && response.body()!!.status == 1) {
                        val Prefseditor = prefs!!.edit()
                        // The saved number is the one the mobile field sent.
                        Prefseditor?.putString(Constants.pref_selected_remitternumber, mobilenumber)
                        Prefseditor?.apply()

                        // The host activity is finished after the new one starts, so going back
                        // does not return to this OTP screen.
                        val intent = Intent(activity!!, RemitterDetailsActivity::class.java)
                        startActivity(intent)
                        activity!!.finish()

                    } else if (response.body()!!.status != null && response.body()!!.status == 2) {
                        // Status 2 means the server rejected the OTP; the toast stays for 2000 ms
                        // and the fields are kept for a retry.
                        KToast.errorToast(
                                activity!!,
                                "Invalid O.T.P",
                                Gravity.BOTTOM,
                                2000
                        )
                    }
                } else {
                    // Non-2xx replies are not parsed; the user sees only a generic warning.
                    activity!!.runOnUiThread {
                        hideProgress()
                    }
                    KToast.warningToast(
                            activity!!,
                            "Something went wrong!!",
                            Gravity.BOTTOM,
                            2000
                    )

                }
            }

            // Called for network errors or an unreadable reply; only the progress is hidden and no
            // message is shown.
            override fun onFailure(call: Call<ValidateRemitterStatus>, t: Throwable) {
                if (activity == null) return hideProgress()
                activity!!.runOnUiThread {
                    hideProgress()
                }
            }
        })

    }

}
