/*
 * Shows the money-transfer screen: on creation it asks NetworkBuilder for first-load data, then
 * fills a remitter list and stores a verification amount from the reply. A search button sends the
 * entered mobile number straight through ApiSocket. The result code of that search chooses the
 * next screen, and the choice reaches it through shared preferences. Both paths write to prefs, so
 * onCreate must run before any response arrives.
 */
package tech.britebex.ecnet.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity

import com.onurkaganaldemir.ktoastlib.KToast

import kotlinx.android.synthetic.main.fragment_moneytransfer.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.RemitterDetailsAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.getDefaults
import tech.britebex.ecnet.extensions.hideProgress
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.showProgress
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.listener.RetryListener
import tech.britebex.ecnet.network.ApiSocket
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.MoneyTransferFirstload
import tech.britebex.ecnet.network.models.RemitterSearchNew

class MoneyTransferActivity  : AppCompatActivity(), OnNetworkResponseListener, RetryListener {
    /**
     * Read by onRetry as a second trigger for reloading the first-load data.
     */
    private var retry = false
    lateinit var user_token: String
    /**
     * Null until onCreate assigns it, so every later prefs!! depends on onCreate having run.
     */
    var prefs : SharedPreferences? = null;

    private val networkBuilder: NetworkBuilder by lazy{
        NetworkBuilder.getInstance()
    }

    /**
     * Repeats the first-load request only when the retry bundle reports
     * Constants.RESPONSE_INTERNET_UNAVAILABLE or when retry is true; any other status does
     * nothing.
     */
    override fun onRetry(bundle: Bundle?) {
        if ((bundle != null && bundle.getInt("status") == Constants.RESPONSE_INTERNET_UNAVAILABLE) || retry)
            networkBuilder.getMoneyTransferfirstLoad()
    }

    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {

        // Statuses other than RESPONSE_SUCCESS are ignored here, so the list stays empty.
        if(status == Constants.RESPONSE_SUCCESS)
        {
            // The cast assumes every successful reply to this listener is a
            // MoneyTransferFirstload, whatever type is passed; any other type would throw
            // ClassCastException.
            var firstLoad = response as MoneyTransferFirstload
            val editor = prefs!!.edit()
            editor.putInt(Constants.pref_account_verify_amount,
                firstLoad.amount
            )
            editor.apply()
           var data = firstLoad.data
            mRemitterdetailsRecyclerView.setHasFixedSize(true)
            // The adapter is rebuilt on each successful load, so a retry replaces the list instead
            // of appending to it.
            mRemitterdetailsRecyclerView.adapter = RemitterDetailsAdapter(
                data,
                this
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_moneytransfer)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);

        title = "Money Transfer"
        // Throws if no token is stored, because of the !!.
        user_token = this.getDefaults("token")!!
        prefs = this.getSharedPreferences(
            Constants.Prefs, Context.MODE_PRIVATE
        )
        mRemitterdetailsRecyclerView.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        // The activity and listener are registered before the request so its callback is delivered
        // to this class.
        networkBuilder.setActivity(this)
        networkBuilder.setRequestListener(this)
        networkBuilder.getMoneyTransferfirstLoad()


        rsearch.setOnClickListener {
            var mobilenumber = rMobile.parseText()
            // Only an empty field is rejected; the number's length or format is not checked here.
            if (mobilenumber.isEmpty()) {
                KToast.errorToast(
                    this, "Please Enter Mobile Number",
                    Gravity.BOTTOM, 1000
                )
            } else {
                do_remittersearch(mobilenumber)
            }
        }
    }
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return  true
    }

    /**
     * Both the toolbar up button and the back key go through here, open MainActivity and close
     * this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Sends the search with the stored token and maps response codes 100, 420 and 407 to a screen
     * and its shared-preference values.
     */
    fun do_remittersearch(mob: String) {

        runOnUiThread {
            showProgress()
        }
        var retrofit = ApiSocket.create()
        // The token is sent as a Bearer authorization value along with the mobile number.
        val call: Call<RemitterSearchNew> = retrofit.getremittersearchResult1("Bearer "+ this.user_token.toString(),mob)
        Log.d("REQUEST", call.toString() + "")
        call.enqueue(object : Callback<RemitterSearchNew> {
            override fun onResponse(
                call: Call<RemitterSearchNew>,
                response: Response<RemitterSearchNew>?
            ) {
                if (response!!.isSuccessful()) {
                    runOnUiThread {
                        hideProgress()
                    }
                    // With any other code, or a null code, the progress is hidden and the user
                    // stays on this screen.
                    if (response.body()!!.responseCode != null && response.body()!!.responseCode == 100) {

                        val editor = prefs!!.edit()
                        // Reads the text field again when the response arrives, so it saves
                        // whatever the field holds then, not necessarily the number sent in mob.
                        editor.putString(Constants.pref_selected_remitternumber, rMobile.parseText())
                        editor.apply()
                        val i = Intent(this@MoneyTransferActivity, RemitterDetailsActivity::class.java)
                        startActivity(i)
                        finish()

                    }
                    else if (response.body()!!.responseCode != null && response.body()!!.responseCode == 420) {
                        val editor = prefs!!.edit()
                        editor.putString(Constants.pref_add_newremitternumber, mob)
                        // "validate" and "identity" (code 407) choose which step
                        // RemitterRegistrationActivity opens on for the same saved number.
                        editor.putString(Constants.pref_add_remitterpage, "validate")
                        editor.apply()
                        val i = Intent(this@MoneyTransferActivity, RemitterRegistrationActivity::class.java)
                        startActivity(i)
                        finish()
                        Log.e("responseCode", response.body()!!.responseCode.toString())

                    }
                    else if(response.body()!!.responseCode != null && response.body()!!.responseCode == 407)
                    {
                        val editor = prefs!!.edit()
                        editor.putString(Constants.pref_add_newremitternumber, mob)
                        editor.putString(Constants.pref_add_remitterpage,"identity")
                        // commit writes synchronously, unlike the apply calls used elsewhere.
                        editor.commit()
                        Log.e("Mobile number",mob)
                        val i = Intent(this@MoneyTransferActivity, RemitterRegistrationActivity::class.java)
                        startActivity(i)
                        finish()
                    }

                }
                else {
                    runOnUiThread {
                        hideProgress()
                    }
                    // HTTP errors only hide the progress and log, so the user gets no message.
                    Log.e("REQUEST failed", "" + response.message().toString())
                }
            }
            // Network failures are handled the same way: progress hidden, error logged, no
            // navigation.
            override fun onFailure(call: Call<RemitterSearchNew>, t: Throwable) {
                runOnUiThread {
                    hideProgress()
                }
                Log.e("REQUEST failed1", "" + t.toString())
            }
        })
    }
}
