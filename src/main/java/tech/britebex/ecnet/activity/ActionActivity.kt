/*
 * Hosts single screens inside one container, chosen first by the "page_name" string extra of the
 * launching intent and later by names that fragments pass back through
 * OnFragmentInteractionListener. onCreate sets up the toolbar with an up arrow, then loadFragment
 * maps the page name to a title and a new fragment, which it hands to provideFragment with the
 * mContainer id. For the money transfer pages it instead starts a separate activity and finishes
 * this one. onFragmentInteraction works the same way for later navigation, so fragments switch
 * screens by calling back into this activity with a name and an optional Bundle.
 */
package tech.britebex.ecnet.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.Toolbar
import android.util.Log

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.provideFragment
import tech.britebex.ecnet.fragment.AboutFragment
import tech.britebex.ecnet.fragment.BillPaymentFragment
import tech.britebex.ecnet.fragment.BillingHistoryFragment
import tech.britebex.ecnet.fragment.ChangePasswordFragment
import tech.britebex.ecnet.fragment.ChatFragment
import tech.britebex.ecnet.fragment.ComplaintsFragment
import tech.britebex.ecnet.fragment.DTHRechargeFragment
import tech.britebex.ecnet.fragment.DailyReportFragment
import tech.britebex.ecnet.fragment.DthFragment
import tech.britebex.ecnet.fragment.FundRequestFragment
import tech.britebex.ecnet.fragment.HelpFragment
import tech.britebex.ecnet.fragment.MarginFragment
import tech.britebex.ecnet.fragment.MobileFragment
import tech.britebex.ecnet.fragment.NewComplaintsFragment
import tech.britebex.ecnet.fragment.OfferItemFragment
import tech.britebex.ecnet.fragment.OtpFragment
import tech.britebex.ecnet.fragment.PostPaidFragment
import tech.britebex.ecnet.fragment.ReportFragment
import tech.britebex.ecnet.fragment.SearchNumberFragment
import tech.britebex.ecnet.fragment.TransactionDetailsFragment
import tech.britebex.ecnet.fragment.TransactionFragment
import tech.britebex.ecnet.fragment.TransactionHistoryFragment
import tech.britebex.ecnet.fragment.UtilitiesFragment
import tech.britebex.ecnet.fragment.WalletReportFragment
import tech.britebex.ecnet.listener.OnFragmentInteractionListener

class ActionActivity : AppCompatActivity(), OnFragmentInteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets vector drawables be loaded from resources through the compat library, which matters
        // on older API levels; it is enabled before setContentView inflates the layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_action)

        // The layout's own Toolbar becomes the action bar, so the title assignments below appear
        // on it and the home-as-up arrow is drawn there.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The page name decides the first screen; a name that matches no branch of loadFragment
        // leaves the container empty under the default title.
        val page_name = intent.getStringExtra("page_name")

        loadFragment(page_name)

        Log.e("Page name",intent.getStringExtra("page_name"))

    }

    /**
     * Each branch sets the activity title before acting. The four money transfer names launch
     * their own activity and call finish, so this activity does not stay on the back stack beneath
     * them. Every other listed name creates a fresh fragment for mContainer. Both
     * "complaint_report" and "existing_complaints" show ComplaintsFragment under the same title.
     */
    fun loadFragment(pageName: String) {

        when (pageName) {
            "money_transfer" -> {
                title = "Money Transfer"
                startActivity(Intent(this,MoneyTransferActivity::class.java))
                finish()

            }
            "money_transfer_ch3" -> {
                title = "Money Transfer Channel 3"
                startActivity(Intent(this,AddMoneyTransferCH3_Activity::class.java))
                finish()

            }
            "money_transfer_report" -> {
                title = "Money Transfer Reports"
                startActivity(Intent(this,MoneyTransferReport::class.java))
                finish()

            }
            "money_transfer_ch3_report" -> {
                title = "Money Transfer Reports"
                startActivity(Intent(this,MoneyTransfer_CH3_Report::class.java))
                finish()

            }
            "bill_payment" -> {
                title = "Bill Payment"
                provideFragment(BillPaymentFragment(), R.id.mContainer)
            }
            "transaction_history" -> {
                title = "Transaction History"
                provideFragment(TransactionHistoryFragment(), R.id.mContainer)
            }
            "billing_history" -> {
                title = "Billing History"
                provideFragment(BillingHistoryFragment(), R.id.mContainer)
            }
            "wallet" -> {
                title = "Wallet Report"
                provideFragment(WalletReportFragment(), R.id.mContainer)
            }
            "fund_request" -> {
                title = "Fund Request"
                provideFragment(FundRequestFragment(), R.id.mContainer)
            }
            "change_password" -> {
                title = "Change password"
                provideFragment(ChangePasswordFragment.newInstance(false), R.id.mContainer)
            }
            "complaint_report" -> {
                title = "Complaints"
                provideFragment(ComplaintsFragment(), R.id.mContainer)
            }
            "mobile" -> {
                title = "Mobile"
                provideFragment(MobileFragment(), R.id.mContainer)
            }
            "margin" -> {
                title = "Margin"
                provideFragment(MarginFragment(), R.id.mContainer)
            }
            "daily_report" -> {
                title = "Daily Report"
                provideFragment(DailyReportFragment(), R.id.mContainer)
            }
            "dth" -> {
                title = "DTH"
                provideFragment(DthFragment(), R.id.mContainer)
            }
            "search_number" -> {
                title = "Search number"
                provideFragment(SearchNumberFragment(), R.id.mContainer)
            }
            "postpaid" -> {
                title = "Postpaid"
                provideFragment(PostPaidFragment(), R.id.mContainer)
            }
            "dth_utilities" -> {
                title = "Utilities"
                provideFragment(UtilitiesFragment(), R.id.mContainer)
            }
            "contact_us" -> {
                title = "Contact Us"
                provideFragment(AboutFragment(), R.id.mContainer)
            }
            "help" -> {
                title = "Help"
                provideFragment(HelpFragment(), R.id.mContainer)
            }
            "existing_complaints" ->{
                title = "Complaints"
                provideFragment(ComplaintsFragment(),R.id.mContainer)
            }


        }

    }


    /**
     * Called by hosted fragments to move to another screen; the name selects the branch and data
     * carries its input. "new_complaint", "dth_utilities" and "dth_recharge" dereference data with
     * !!, so callers must pass a non-null Bundle for them. "offers" passes data through as the
     * fragment's arguments even when it is null. Names not listed do nothing.
     */
    override fun onFragmentInteraction(fragmentName: String, data: Bundle?) {

        when (fragmentName) {
            "new_complaint" -> {
                title = "Create complaint"
                provideFragment(NewComplaintsFragment.newInstance(data!!), R.id.mContainer)
            }
            "dth_utilities" -> {
                title = "DTH Utilities"
                // The circle and operator strings from data are copied into the intent extras for
                // OfferActivity.
                val intent_ = Intent(this@ActionActivity, OfferActivity::class.java)
                intent_.putExtra("circle", data!!.getString("circle"))
                intent_.putExtra("operator", data!!.getString("operator"))
                // Launching through startActivityFromFragment routes the result with
                // OFFERS_REQUEST_CODE back to the fragment currently in mContainer rather than to
                // this activity. The !! means a fragment must already occupy the container when
                // this branch runs.
                startActivityFromFragment(supportFragmentManager.findFragmentById(R.id.mContainer)!!, intent_, Constants.OFFERS_REQUEST_CODE)
            }
            "chat_box" -> {
                provideFragment(ChatFragment(), R.id.mContainer)
            }
            "complaint_box" -> {
                provideFragment(NewComplaintsFragment(), R.id.mContainer)
            }
            "otp" -> {
                provideFragment(OtpFragment(), R.id.mContainer)
            }
            "offers" -> {
                title = "Offers"
                provideFragment(OfferItemFragment().apply { arguments = data }, R.id.mContainer)
            }
            "dth_recharge" -> {
                title = "DTH Recharge"
                provideFragment(DTHRechargeFragment.newInstance(data!!),R.id.mContainer)
            }
            "api/agent/filter-dth-reports" -> {
                title = "DTH Report"
                provideFragment(ReportFragment.newInstance("api/agent/dth-report"), R.id.mContainer)
            }
            "api/agent/prepaid-report" -> {
                title = "Mobile Report"
                provideFragment(ReportFragment.newInstance("api/agent/prepaid-report"), R.id.mContainer)
            }
            "api/agent/electricity" ->{
                title = "Electricity Report"
                provideFragment(ReportFragment.newInstance("api/agent/electricity"),R.id.mContainer)
            }
            "existing_complaints" ->{
                provideFragment(ComplaintsFragment(),R.id.mContainer)
            }
            "transaction_details" ->{
                provideFragment(TransactionDetailsFragment(),R.id.mContainer)
            }
            "home" ->{
                // Finishing returns to whichever screen launched this activity.
                finish()
            }
            "transaction" ->{
                title = "Transaction History"
                provideFragment(TransactionFragment(),R.id.mContainer)
            }

        }
    }

}
