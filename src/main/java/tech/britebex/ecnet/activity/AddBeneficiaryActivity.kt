/*
 * Collects a new payee's bank details for the selected remitter and submits them through the
 * shared NetworkBuilder, with optional account verification first. onCreate registers this
 * activity as the NetworkBuilder's activity and response listener, requests the bank list, and
 * fills the remitter name and number from shared preferences. Every server reply arrives in
 * onNetworkRequestCompleted, keyed by request path. The bank list reply feeds the autocomplete
 * field and mbanklist, which getbankId and getbankIfsc search when a bank is picked so they can
 * fill the bank code and IFSC fields. The verify and confirm buttons run the same field checks
 * before building their request objects.
 */
package tech.britebex.ecnet.activity

import android.support.design.widget.Snackbar
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import com.onurkaganaldemir.ktoastlib.KToast

import android.support.v7.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_add_beneficiary.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.Addbeneficiary
import tech.britebex.ecnet.network.models.AddbeneficiaryStatus
import tech.britebex.ecnet.network.models.BankList
import tech.britebex.ecnet.network.models.BankListData
import tech.britebex.ecnet.network.models.VerifyAccount
import tech.britebex.ecnet.network.models.VerifyAccountStatus

/**
 * Starts an alpha animation on the view that fades between minAlpha and maxAlpha. With the
 * defaults it goes from transparent to opaque over 150 ms after a 100 ms start offset, then runs
 * back in reverse. Because times defaults to Animation.INFINITE and is used as the repeat count,
 * it repeats without end.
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
 * Shows message in a Snackbar anchored to view for the long duration; the click handlers below
 * pass the clicked button as the anchor.
 */
fun show_snackbar(view: View, message: String) {
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}

class AddBeneficiaryActivity : AppCompatActivity(), OnNetworkResponseListener {

    private var banklist: BankListData?= null
    /**
     * Bank records from the bank list reply, searched by name in getbankId and getbankIfsc. The
     * list stays empty until that reply arrives, so lookups made before then return an empty
     * string.
     */
    var mbanklist:ArrayList<BankListData> = ArrayList()
    /**
     * Display names for the autocomplete adapter, kept in the same order as mbanklist.
     */
    var banknamelist:ArrayList<String> = ArrayList()

    var selected_bank: String?= null

    var prefs : SharedPreferences ?= null

    private var retry:Boolean = false

    private lateinit var networkBuilder: NetworkBuilder

    /**
     * Dispatches on type, the request path. A bank list reply is handled only on RESPONSE_SUCCESS.
     * A verify reply is matched only together with RESPONSE_SUCCESS, so a failed verify call
     * matches no branch and shows nothing. A register reply shows a toast for status 1 or 4 and
     * nothing for any other status.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        if(type=="api/agent/money-transfer-get-bank")
        {
            if(status==Constants.RESPONSE_SUCCESS){
                val banklist: BankList = response as BankList
                mbanklist = banklist.getData()!! as ArrayList<BankListData>
                // Names are appended to banknamelist, which is not cleared first, while mbanklist
                // is replaced outright by the response data.
                for (i in 0..mbanklist.size-1) {
                    val name = mbanklist[i].getBankName()
                    Log.e("name", name)
                    banknamelist.add(name)
                }
                var acbanklist = ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,banknamelist)
                sp_banklist.setAdapter(acbanklist)
                // A threshold of 1 makes suggestions appear after the first typed character.
                sp_banklist.setThreshold(1)
            }
        }
        else if(type=="api/agent/verify-account" && status==Constants.RESPONSE_SUCCESS)
        {
            val verifyaccountstatus : VerifyAccountStatus = response as VerifyAccountStatus
            // The null check runs before the comparison with 1; only a status of exactly 1 writes
            // the returned name into the name field.
            if(verifyaccountstatus.getStatus()!=null && verifyaccountstatus.getStatus() == 1)
            {
                et_add_beneficiaryname.setText(verifyaccountstatus.getName())
                Toast.makeText(this,"Account Found",Toast.LENGTH_SHORT).show()
            }
            else{
                Toast.makeText(this,"Account Not Found",Toast.LENGTH_SHORT).show()
            }
        }
        else if(type=="api/agent/register-beneficiery-ch2")
        {
            if(status==Constants.RESPONSE_SUCCESS){
                val addbeneficiarystatus: AddbeneficiaryStatus = response as AddbeneficiaryStatus
                // Status 1 replaces this screen with RemitterDetailsActivity, the same target the
                // back button uses. Status 4 keeps the user here with the form intact.
                if(addbeneficiarystatus.getStatus()==1)
                {
                    KToast.successToast(this,"Beneficiary Successfully Added",Gravity.BOTTOM,2000)
                    startActivity(Intent(this,RemitterDetailsActivity::class.java))
                    finish()
                }
                else if(addbeneficiarystatus.getStatus()==4)
                {
                    KToast.warningToast(this,"Beneficiary account already exist",Gravity.BOTTOM,2000)
                }
            }
        }
    }

    /**
     * After the default back handling, RemitterDetailsActivity is started explicitly and this
     * activity finishes. As a result, both back and the toolbar up arrow (through
     * onSupportNavigateUp) lead to the remitter details screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, RemitterDetailsActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_beneficiary)

        // Mode 0 is Context.MODE_PRIVATE; these prefs hold the remitter name, the selected
        // remitter number and the verification charge read below.
        prefs = getSharedPreferences(Constants.Prefs,0)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        this.title = "Add Beneficiary"

        // The activity and listener are registered before getBanklist is called, so its reply can
        // reach onNetworkRequestCompleted here.
        networkBuilder = NetworkBuilder.getInstance()
        networkBuilder.setActivity(this)
        networkBuilder.setRequestListener(this)

        networkBuilder.getBanklist()

        tv_addben_remittername.setText(prefs!!.getString("name",""))
        tv_addben_remitternumber.setText(prefs!!.getString(Constants.pref_selected_remitternumber,""))

        // The charge defaults to 0 when the preference was never stored. For a stored value of 2,
        // the label reads "... Rs 2 will be Charged", and the label then blinks indefinitely.
        var account_verify_amount = prefs!!.getInt(Constants.pref_account_verify_amount,0)
        tv_acc_verify_amount.setText("If you want to verify this account click Verify. Rs "+account_verify_amount+" will be Charged")
        tv_acc_verify_amount.blink()

        tv_add_beneficiaryacc_verify.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // The checks run in order and stop at the first failure. The account number field
                // itself is not tested for emptiness; an empty one still fails the match check
                // further down, because by then the confirm field must be non-empty.
                if(et_add_beneficiaryname.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(et_add_beneficiarynumber.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(et_add_beneficiary_confirmaccnumber.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(et_add_benficiary_ifsc.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(et_add_benficiary_bankcode.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(sp_banklist.getText().toString().length==0)
                {
                    show_snackbar(view, "Please select bank")
                }
                else if(!et_add_beneficiary_accnumber.getText().toString().equals(et_add_beneficiary_confirmaccnumber.getText().toString()))
                {
                    show_snackbar(view, "Account number doesn't match")
                    et_add_beneficiary_confirmaccnumber.requestFocus()
                }
                else {
                    // The verify request carries only the confirmed account number, bank code,
                    // IFSC and beneficiary mobile; the selected bank name is stored but not sent.
                    // The bank code text must parse as an Int, because toInt is applied to it.
                    selected_bank = sp_banklist.text.toString()
                    var verifyaccount = VerifyAccount()
                    var beneficieryDetails = verifyaccount.BeneficieryDetails()
                    beneficieryDetails.setAccount(et_add_beneficiary_confirmaccnumber.getText().toString())
                    verifyaccount.setBeneficieryDetails(beneficieryDetails)
                    verifyaccount.setBankCode(et_add_benficiary_bankcode.getText().toString().toInt())
                    verifyaccount.setIfsc(et_add_benficiary_ifsc.getText().toString())
                    verifyaccount.setMobile(et_add_beneficiarynumber.getText().toString())
                    networkBuilder.verifyaccount(verifyaccount)
                }
            }

        })

        btn_confirm_beneficiary.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // Same validation chain as the verify button, in the same order and with the same
                // messages.
                if(et_add_beneficiaryname.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(et_add_beneficiarynumber.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(et_add_beneficiary_confirmaccnumber.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(et_add_benficiary_ifsc.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(et_add_benficiary_bankcode.getText().toString().length==0)
                {
                    show_snackbar(view, "Please fill all fields")
                }
                else if(sp_banklist.getText().toString().length==0)
                {
                    show_snackbar(view, "Please select bank")
                }
                else if(!et_add_beneficiary_accnumber.getText().toString().equals(et_add_beneficiary_confirmaccnumber.getText().toString()))
                {
                    show_snackbar(view, "Account number doesn't match")
                    et_add_beneficiary_confirmaccnumber.requestFocus()
                }
                else {

                    Log.e("account", et_add_beneficiary_confirmaccnumber.getText().toString())
                    Log.e("name", et_add_beneficiaryname.getText().toString())
                    Log.e("mobile", et_add_beneficiarynumber.getText().toString())
                    Log.e("bankCode", et_add_benficiary_bankcode.getText().toString())
                    Log.e("ifsc", et_add_benficiary_ifsc.getText().toString())
                    Log.e("remitterMob", prefs!!.getString(Constants.pref_selected_remitternumber, ""))
                    selected_bank = sp_banklist.text.toString()
                    Log.e("bank", selected_bank)

                    // Unlike the verify request, this one also sends the beneficiary name, the
                    // remitter's mobile from preferences and the selected bank name.
                    var addbeneficiary = Addbeneficiary()

                    var beneficieryDetails = addbeneficiary.BeneficieryDetails()
                    beneficieryDetails.setAccount(et_add_beneficiary_confirmaccnumber.getText().toString())
                    beneficieryDetails.setName(et_add_beneficiaryname.getText().toString())
                    beneficieryDetails.setMobile(et_add_beneficiarynumber.getText().toString())
                    addbeneficiary.setBeneficieryDetails(beneficieryDetails)

                    addbeneficiary.setBankCode(et_add_benficiary_bankcode.getText().toString().toInt())
                    addbeneficiary.setIfsc(et_add_benficiary_ifsc.getText().toString())
                    addbeneficiary.setRemitterMob(prefs!!.getString(Constants.pref_selected_remitternumber, ""))
                    addbeneficiary.setBank(selected_bank)
                    networkBuilder.add_beneficiary(addbeneficiary)
                }
            }

        })

        sp_banklist.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking a suggestion fills the bank code and IFSC fields from the mbanklist
                // record with exactly that name. A name with no record yields an empty string for
                // both, which clears the fields.
                val selectedItem = parent!!.getItemAtPosition(position).toString()
                et_add_benficiary_bankcode.setText(getbankId(selectedItem))

                if(getbankIfsc(selectedItem).equals(""))
                {
                    et_add_benficiary_ifsc.setText("")
                }
                else{
                    et_add_benficiary_ifsc.setText(getbankIfsc(selectedItem))
                }
            }

        })

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Scans the whole list without stopping early, so when several records share the name, the
     * last one's id is returned; no match returns an empty string.
     */
    fun getbankId(bankname : String):String{
        var id = ""
        for(i in 0..mbanklist.size-1)
        {
            if(mbanklist[i].getBankName().equals(bankname))
            {
                id = mbanklist[i].getBankId()
            }
        }
        return id
    }

    /**
     * Same scan as getbankId, but for the default IFSC converted with toString; the last matching
     * record wins, and no match gives an empty string.
     */
    fun getbankIfsc(bankname : String):String{
        var ifsc = ""
        for(i in 0..mbanklist.size-1)
        {
            if(mbanklist[i].getBankName().equals(bankname))
            {
                ifsc = mbanklist[i].getDefaultBankIfsc().toString()
            }
        }
        return ifsc
    }
}
