/*
 * Collects a bank transfer's recipient details on one screen and submits them through the shared
 * NetworkBuilder. On creation it registers itself as the network listener and requests the bank
 * list, and the callback fills an autocomplete dropdown with bank names from that reply. The send
 * button validates every field in turn and, if all pass, builds an AddMoneyCh3 request. A
 * successful send reply shows the server's message, opens MainActivity and closes this screen.
 */
package tech.britebex.ecnet.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_moneytransfer_ch3.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.AddMoneyCh3
import tech.britebex.ecnet.network.models.AddMoneyCh3Status
import tech.britebex.ecnet.network.models.Bank
import tech.britebex.ecnet.network.models.CH3Bank

class AddMoneyTransferCH3_Activity : AppCompatActivity(), OnNetworkResponseListener {

    private lateinit  var networkBuilder: NetworkBuilder
    private var retry = false
    var prefs: SharedPreferences? = null
     var mbanklist:ArrayList<Bank> = ArrayList()
     var banknamelist:ArrayList<String> = ArrayList()
    private var banklist:Bank? = null

   var selected_bank:String?=null






    /**
     * Both requests report back here, told apart by the endpoint string in type. For the bank list
     * only RESPONSE_SUCCESS is handled, and a send reply with any other status is ignored, so the
     * user sees no message in those cases.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {

        if(type.equals("api/agent/money-transferc3-get-bank"))
        {
            when (status) {

                Constants.RESPONSE_SUCCESS -> {

                    var banklist=response as CH3Bank
                    // The cast assumes the reply's bank list is non-null and an ArrayList; if
                    // either is not so, this throws.
                    mbanklist=banklist.bank!! as ArrayList<Bank>
                    for(i in 0 until mbanklist.size)
                    {
                        var  name=mbanklist.get(i).bank
                        Log.e("name",name)

                       banknamelist.add(name)






                    }
                    // The dropdown shows bank names in the same order as the banks in the reply.
                    val dataAdapter = ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,banknamelist)
                 findViewById<AutoCompleteTextView>(R.id.at_ch3_bankname).setAdapter(dataAdapter)
                    // With a threshold of 1, suggestions appear as soon as the user has typed a
                    // single character.
                    at_ch3_bankname.setThreshold(1)




                }


            }
 }
            else if (type.equals("api/agent/send-money-C3") && status == Constants.RESPONSE_SUCCESS) {
                // This is the only branch that leaves the screen, and the toast text comes
                // straight from the server reply.
                var addmoneychstatus = response as AddMoneyCh3Status
                Toast.makeText(this,addmoneychstatus.message,Toast.LENGTH_SHORT).show()
                val intent = Intent(this@AddMoneyTransferCH3_Activity, MainActivity::class.java)

                startActivity(intent)
                finish()
            }



    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_moneytransfer_ch3)
        prefs = this.getSharedPreferences(Constants.Prefs, Context.MODE_PRIVATE)

        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "Money Transfer"





        // The activity and the listener are set on the shared builder before the bank list is
        // requested, so that reply comes back to this screen's onNetworkRequestCompleted.
        networkBuilder = NetworkBuilder.getInstance()
        networkBuilder.setActivity(this)
        networkBuilder.setRequestListener(this)
networkBuilder.get_CH3_Banklist()









        // Checks run from top to bottom, and the first failure shows its snackbar and stops;
        // nothing is sent until all of them pass. The amount must lie between 100 and 50000
        // inclusive: 99.5 fails the minimum, while 50000 passes because only values above it are
        // rejected.
        findViewById<Button>(R.id.btn_ch3_send).setOnClickListener {


            if (et_ch3_name.text.toString().length == 0) {
                show_snackbar(it, "Please fill all fields")
                return@setOnClickListener
            }
            if (et_ch3_accountnumber.text.toString().length == 0) {
                show_snackbar(it, "Please fill all fields")
                return@setOnClickListener
            }
            if (at_ch3_bankname.text.toString().length == 0) {
                show_snackbar(it, "Please select bank")
                return@setOnClickListener
            }
            if (et_ch3_ifsc.text.toString().length == 0) {
                show_snackbar(it, "Please fill all fields")
                return@setOnClickListener
            }
            if (et_ch3_amount.text.toString().length == 0) {
                show_snackbar(it, "Please fill all fields")
                return@setOnClickListener
            }
            if (et_ch3_amount.text.toString().toDouble() < 100 ) {
                show_snackbar(it, "Minimum Amount is 100")
                return@setOnClickListener
            }
            if (et_ch3_amount.text.toString().toDouble() > 50000 ) {
                show_snackbar(it, "Maximum Amount is 50000")
                return@setOnClickListener
            }
            if (et_ch3_phone.text.toString().length == 0) {
                show_snackbar(it, "Please fill all fields")
                return@setOnClickListener
            }
            if (et_ch3_description.text.toString().length == 0 ) {
                show_snackbar(it, "Please fill all fields")
                return@setOnClickListener
            }



            // The bank field's text is sent as typed and is not checked against the names loaded
            // into the dropdown.
            selected_bank=at_ch3_bankname.text.toString()
            val addmoneych:AddMoneyCh3=AddMoneyCh3()
            addmoneych.name = et_ch3_name.text.toString()
            addmoneych.account= et_ch3_accountnumber.text.toString()
            addmoneych.phone = et_ch3_phone.text.toString()
            addmoneych.bank = at_ch3_bankname.text.toString()
            addmoneych.ifsc = et_ch3_ifsc.text.toString()
            addmoneych.desc = et_ch3_description.text.toString()
            addmoneych.origin = "2"
            addmoneych.amount = et_ch3_amount.text.toString()






            // Its result is handled by the send-money branch of onNetworkRequestCompleted.
            networkBuilder.add_moneych3(addmoneych)








        }




    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The back button, and the up arrow through onSupportNavigateUp, both start MainActivity and
     * finish this screen instead of only returning to the previous one.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this@AddMoneyTransferCH3_Activity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
    /**
     * The snackbar is anchored to the clicked button's view and stays up for LENGTH_LONG.
     */
    fun show_snackbar(view: View, message: String) {
        val snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snack.show()
    }



}
