/*
 * Shows one remitter's details and beneficiary list, then sends money to a chosen beneficiary. The
 * remitter's mobile number is read from shared preferences and passed to a remitter search; the
 * response fills the header and, when it has beneficiaries, a filterable list adapter.
 * expandCloseSheet opens a bottom sheet with the chosen beneficiary and builds the SendMoney
 * request kept in the request field, which the confirm button later sends. Every payment response
 * that reports success shows a toast, opens MoneyTransferActivity and finishes this screen, as
 * Back and Up also do.
 */
package tech.britebex.ecnet.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import com.onurkaganaldemir.ktoastlib.KToast
import kotlinx.android.synthetic.main.activity_remitterdetails.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.BeneficiaryListAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.listener.RetryListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.BeneficiaryList
import tech.britebex.ecnet.network.models.BeneficieryDetails
import tech.britebex.ecnet.network.models.SendMoney

/**
 * Registers itself with the NetworkBuilder as both the request listener and the retry listener.
 */
class RemitterDetailsActivity : AppCompatActivity(), OnNetworkResponseListener, RetryListener {
    var prefs: SharedPreferences? = null
    /**
     * Created on first use from the shared NetworkBuilder instance, so this screen reuses the same
     * builder as the others.
     */
    private val networkBuilder: NetworkBuilder by lazy {
        NetworkBuilder.getInstance()
    }
    /**
     * Set in onCreate before any request; it falls back to an empty string when no remitter number
     * was saved.
     */
    private lateinit var mobile_number: String
    /**
     * Starts as an empty SendMoney and is replaced only by expandCloseSheet; the confirm button
     * sends whatever object this holds at that moment.
     */
    var request=SendMoney()
    /**
     * Stays null until a search response carries a beneficiary list, which is why the search
     * watcher uses safe calls.
     */
    private var adapter: BeneficiaryListAdapter?=null
    /**
     * Only read in onRetry, where it starts false.
     */
    private var retry = false
    private lateinit var sheetBehavior: BottomSheetBehavior<ConstraintLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remitterdetails)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "Beneficiary List"
        // Must be set here before expandCloseSheet or the sheet buttons can run, since it is
        // lateinit.
        sheetBehavior = BottomSheetBehavior.from<ConstraintLayout>(bottom_sheet)
        prefs = this.getSharedPreferences(
                Constants.Prefs, Context.MODE_PRIVATE)
        mobile_number = prefs!!.getString(Constants.pref_selected_remitternumber,"")
        rv_beneficiarylist.layoutManager= LinearLayoutManager(this,RecyclerView.VERTICAL, false)
        // The builder gets this activity and listener before the search, so its callbacks and
        // retry prompts refer to this screen.
        networkBuilder.activity=this
        networkBuilder.requestListener=this
        // Both branches fill the remitter header; only a non-null beneficiaryList also creates and
        // attaches the adapter. A failed or empty response leaves the screen unchanged.
        networkBuilder.doRemitterSearch(mobile_number){
            success, data ->
            if (success && data != null){
                if (data.data.beneficiaryList!=null){
                    tv_remittername.text=data.data.remitterName
                    tv_remitternumber.text=data.data.remitterMobile
                    // toInt() drops the fraction, so a limit of 1500.75 is shown as "1500".
                    tv_remitteravailablebalance.text=data.data.availableLimit.toInt().toString()
                    val beneficieryList=data.data.beneficiaryList as ArrayList<BeneficiaryList>
                    rv_beneficiarylist.setHasFixedSize(true)
                    // The adapter gets the remitter number and this activity, which exposes
                    // expandCloseSheet for a chosen beneficiary.
                    adapter= BeneficiaryListAdapter(beneficieryList,mobile_number,this)
                    rv_beneficiarylist.adapter=adapter
                }
                else{
                    tv_remittername.text=data.data.remitterName
                    tv_remitternumber.text=data.data.remitterMobile
                    tv_remitteravailablebalance.text=data.data.availableLimit.toInt().toString()
                }
            }
        }
        fab_addbeneficiary.setOnClickListener {
            // Saves the displayed remitter name under the key "name" before opening
            // AddBeneficiaryActivity, then finishes so this screen leaves the back stack.
            val editor=prefs!!.edit()
            editor.putString("name",tv_remittername.text.toString())
            editor.apply()
            val intent=Intent(this, AddBeneficiaryActivity::class.java)
            startActivity(intent)
            finish()
        }
        et_beneficiarysearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The adapter only exists once a beneficiary list has been loaded
                adapter?.filter?.filter(s)

            }
        })
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only logs the expanded and collapsed states; other states are ignored.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Log.e("Close Bottom Sheet", "Close Bottom Sheet")
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Log.e("Expand Bottom Sheet", "Expand Bottom Sheet")
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Edit only closes the sheet, so the amount can be changed in the list.
        btn_cnfrm_edit.setOnClickListener {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        btn_cnfrm_payment.setOnClickListener {
            // Points the shared builder at this activity again right before sending the payment.
            networkBuilder.activity=this
            networkBuilder.sendmoney(request){
                success,data->
                if (success){
                    val type = data!!.status
                    // Each status code, including the literal "444" and any unknown code in the
                    // else branch, shows a toast and then goes to MoneyTransferActivity and
                    // finishes; only the message and the toast style differ.
                    when (type) {
                        Constants.RECHARGE_STATUS_WALLET_LOW -> {
                            KToast.errorToast(this,"Your Wallet is Low",Gravity.BOTTOM,2000)
                            val intent=Intent(this@RemitterDetailsActivity, MoneyTransferActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        Constants.RECHARGE_STATUS_WAIT -> {
                            KToast.warningToast(this,"You should Wait For Recharge",Gravity.BOTTOM,2000)
                            val intent=Intent(this@RemitterDetailsActivity, MoneyTransferActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        Constants.RECHARGE_STATUS_SUCCESS -> {
                            KToast.successToast(this,"Recharge Successfully",Gravity.BOTTOM,2000)
                            val intent=Intent(this@RemitterDetailsActivity, MoneyTransferActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        Constants.RECHARGE_STATUS_FAILED -> {
                            KToast.errorToast(this,"Recharge Failed",Gravity.BOTTOM,2000)
                            val intent=Intent(this@RemitterDetailsActivity, MoneyTransferActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        Constants.RECHARGE_STATUS_OPERATOR_DOWN -> {
                            KToast.errorToast(this,"Operator is Down",Gravity.BOTTOM,2000)
                            val intent=Intent(this@RemitterDetailsActivity, MoneyTransferActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        "444" -> {
                            KToast.errorToast(this,"Remitter Balance is Low",Gravity.BOTTOM,2000)
                            val intent=Intent(this@RemitterDetailsActivity, MoneyTransferActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        else -> {
                            KToast.errorToast(this,"Something went wrong !",Gravity.BOTTOM,2000)
                            val intent=Intent(this@RemitterDetailsActivity, MoneyTransferActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Repeats the remitter search when the retry bundle reports no internet or retry is true. Its
     * callback is empty, so the result does not refresh the header or the list.
     */
    override fun onRetry(bundle: Bundle?) {
        if ((bundle?.getInt("status") == Constants.RESPONSE_INTERNET_UNAVAILABLE) || retry) {
            networkBuilder.doRemitterSearch(mobile_number) { _, _ ->
            }
        }
    }

    /**
     * Toggles the sheet: if it is not expanded, it expands it, shows the beneficiary and builds a
     * new request; if it is expanded, it hides the sheet and keeps the previous request.
     */
    fun expandCloseSheet(bamount:String,bbeneficiaryAccount:String,bbeneficiaryIFSC:String,bbeneficiaryMobile:String,bbeneficiaryId:CharSequence,bbeneficiaryname:CharSequence){
        if (sheetBehavior.state!=BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            tv_cnfrm_accnumber.text=bbeneficiaryAccount
            tv_confrm_ifsc.text=bbeneficiaryIFSC
            tv_cnfrm_beneficiaryname.text=bbeneficiaryname
            // The amount gets a rupee sign prefix, so "500" is shown as "₹ 500".
            tv_cnfrm_amount.text="\u20B9 $bamount"
            tv_confirmmobile.text=bbeneficiaryMobile
            val sendmoney=SendMoney()
            sendmoney.remitterMob=mobile_number
            sendmoney.amount=bamount
            sendmoney.origin=Constants.ORIGIN
            val beneficieryDetails=BeneficieryDetails()
            beneficieryDetails.beneficiaryAccount=bbeneficiaryAccount
            beneficieryDetails.beneficiaryIFSC=bbeneficiaryIFSC
            beneficieryDetails.beneficiaryMobile=bbeneficiaryMobile
            // The id arrives as a CharSequence and is parsed to Int; a non-numeric id throws
            // NumberFormatException before request is replaced.
            beneficieryDetails.beneficiaryId=bbeneficiaryId.toString().toInt()
            sendmoney.beneficieryDetails=beneficieryDetails
            // From here on, the confirm button sends this request for the remitter number loaded
            // in onCreate.
            request=sendmoney
        } else {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * The toolbar Up arrow takes the same path as the Back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The superclass call finishes this activity; MoneyTransferActivity is then started so Back
     * always returns there.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this@RemitterDetailsActivity, MoneyTransferActivity::class.java))
        finish()
    }

    /**
     * Left empty because the searches and payments in this screen deliver their results through
     * the lambdas passed to NetworkBuilder.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {

    }
}
