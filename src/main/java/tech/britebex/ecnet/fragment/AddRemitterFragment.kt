/*
 * A form screen registers a remitter through the API. onCreateView prefills the mobile field from
 * shared preferences and reads the saved token. onActivityCreated wires the next button, which
 * checks four fields in a fixed order before calling Create_remitter. Create_remitter reads the
 * fields again and enqueues a Retrofit call. A response code of 100 moves the host
 * RemitterRegistrationActivity pager to page 1, and 450 reports an existing user. Progress is
 * shown before the call and hidden on every outcome.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tech.britebex.ecnet.R
import tech.britebex.ecnet.activity.RemitterRegistrationActivity
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.getDefaults
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.extensions.showProgress
import tech.britebex.ecnet.extensions.showSnackBar
import tech.britebex.ecnet.network.ApiSocket
import tech.britebex.ecnet.network.models.CreateRemitterStatus

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AddRemitterFragment : Fragment()
{
    /**
     * Prefill value from preferences; an empty string when nothing was stored.
     */
    private lateinit var mobile_number: String
    private lateinit var user_token: String
    private lateinit var viewOfLayout : View

    var prefs: SharedPreferences? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_create_remitter, container, false)
        prefs = activity!!.getSharedPreferences(Constants.Prefs, Context.MODE_PRIVATE)
        mobile_number = prefs!!.getString(Constants.pref_add_newremitternumber, "")
        // Asserted non-null, so a token must already be saved before this screen is shown.
        user_token = getDefaults("token")!!

        val mobile: EditText = viewOfLayout.findViewById(R.id.et_addremittermobile)
        mobile.setText("" + mobile_number)
        return viewOfLayout
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        /*button btn_remitternext checks that all fields are filled, then creates the remitter*/
        view!!.findViewById<Button>(R.id.btn_remitternext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {


                // Checks run in order and only the first empty field is reported; a field holding
                // only spaces has a nonzero length and passes.
                if (view!!.findViewById<EditText>(R.id.et_addremittername).text.toString().length == 0) {
                    showSnackBar("Enter Remitter Name")
                } else if (view!!.findViewById<EditText>(R.id.et_addremittermobile).text.toString().length == 0) {
                    showSnackBar("Enter Remitter Mobile")
                } else if (view!!.findViewById<EditText>(R.id.et_addremitter_adhar).text.toString().length == 0) {
                    showSnackBar("Enter Remitter Adhar Number")
                } else if (view!!.findViewById<EditText>(R.id.et_addremitterpincode).text.toString().length == 0) {
                    showSnackBar("Enter Remitter Pincode")
                } else {
                    Create_remitter()
                }
            }
        })
    }

    /*api for creating a remitter
        params  : -> name
                  -> mobile
                  -> pincode
                  -> adhar*/

    fun Create_remitter() {
        // Progress is shown before the request so the later hideProgress calls always pair with
        // it.
        activity!!.runOnUiThread(Runnable {
            showProgress()
        })
        val mobile = view!!.findViewById<EditText>(R.id.et_addremittermobile).text.toString()
        val name = view!!.findViewById<EditText>(R.id.et_addremittername).text.toString()
        val adhar = view!!.findViewById<EditText>(R.id.et_addremitter_adhar).text.toString()
        val pincode = view!!.findViewById<EditText>(R.id.et_addremitterpincode).text.toString()
        // The token is sent with a "Bearer " prefix; the arguments go in the order name, mobile,
        // pincode, adhar.
        val methodToCall: Call<CreateRemitterStatus> = ApiSocket.Factory.create().Createremitter("Bearer " + user_token, name, mobile, pincode, adhar)
        Log.d("REQUEST", "" + methodToCall.toString())
        methodToCall.enqueue(object : Callback<CreateRemitterStatus> {
            override fun onResponse(call: Call<CreateRemitterStatus>, response: Response<CreateRemitterStatus>?) {
                // After the user has left the screen only the progress count is given back.
                if (activity == null) return hideProgress()
                // A successful HTTP status is needed here; the body's own response code then picks
                // the outcome.
                if (response!!.isSuccessful) {
                    Log.e("REQUEST 1", "" + response!!.body())
                    activity!!.runOnUiThread(Runnable {
                        hideProgress()
                    })
                    // Code 100 moves the pager to page index 1; any code other than 100 or 450 is
                    // only logged, with progress already hidden.
                    if (response!!.body()!!.getResponseCode() == 100) {
                        // The cast assumes the host is RemitterRegistrationActivity.
                        var mActivity = activity as RemitterRegistrationActivity?
                        mActivity!!.setPagerFragment(1)
                    } else if (response!!.body()!!.getResponseCode() == 450) {
                        showSnackBar("User already exist")
                    } else {
                        Log.e("REQUEST 11", "" + response!!.body())
                    }

                } else {
                    activity!!.runOnUiThread(Runnable {
                        hideProgress()
                    })
                    // An HTTP error is only logged; the user sees no message.
                    Log.e("REQUEST failed", "" + response!!.message().toString())
                }
            }

            // A network failure hides progress and tells the user.
            override fun onFailure(call: Call<CreateRemitterStatus>, t: Throwable) {
                if (activity == null) return hideProgress()
                activity!!.runOnUiThread(Runnable {
                    hideProgress()
                })
                showSnackBar("Something went wrong please try again later")
            }
        })
    }



}
