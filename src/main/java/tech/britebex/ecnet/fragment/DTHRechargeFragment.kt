/*
 * Shows a DTH recharge screen for one operator passed in through the fragment arguments, and sends
 * the recharge request. Creating the view loads the operator's recent reports and the currency
 * list, then wires the buttons. Every network reply comes back through onNetworkRequestCompleted,
 * which branches on the request type string. An offer picked in OfferActivity comes back through
 * onActivityResult, which fills the amount and can open the same confirm-and-send dialog used by
 * the recharge button.
 */
package tech.britebex.ecnet.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_dthrecharge.view.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.activity.OfferActivity
import tech.britebex.ecnet.adapter.CurrencyAdapter
import tech.britebex.ecnet.adapter.HistoryRecentDTHAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.dialog.StatusDialogFragment
import tech.britebex.ecnet.extensions.checkIfEmpty
import tech.britebex.ecnet.extensions.fetchImage
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.showSnackBar
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.CurrencyPojo
import tech.britebex.ecnet.network.models.DTHOperatorPojo
import tech.britebex.ecnet.network.models.DTHRequest
import tech.britebex.ecnet.network.models.DthInfo
import tech.britebex.ecnet.network.models.MessagePojo
import tech.britebex.ecnet.network.models.ReportPojo

class DTHRechargeFragment : Fragment(), OnNetworkResponseListener {

    /**
     * Set only if the host context implements OnFragmentInteractionListener, so the View all click
     * needs such a host or it fails on an uninitialized property.
     */
    private lateinit var listener: OnFragmentInteractionListener
    /**
     * Obtained from NetworkBuilder.getInstance on first access; the same reference serves every
     * request here and is disposed in onDetach.
     */
    private val networkBuilder: NetworkBuilder by lazy {
        NetworkBuilder.getInstance()
    }
    /**
     * Copied from the operator in onCreateView; used for the plans screen and for recharges
     * confirmed after picking an offer.
     */
    private var dthCode: String? = null
    /**
     * Filled only by a successful fetch-currency reply.
     */
    private lateinit var currencyData: ArrayList<CurrencyPojo>
    private var retry: Boolean = false
    /**
     * Holds the inflated layout so network callbacks and activity results can reach its views
     * after onCreateView returns.
     */
    private lateinit var viewOfLayout: View
    /**
     * Offer text from the last OfferActivity result; sent only by the confirm dialog opened from
     * onActivityResult.
     */
    private var offerDetails: String? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_dthrecharge, container, false)
        // Requires a serializable DTHOperatorPojo under the "operator" key; newInstance does not
        // check for it, so the caller must supply it.
        val pojo = arguments!!.getSerializable("operator") as DTHOperatorPojo
        viewOfLayout.mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The logo URL is the admin base URL from a system property, with a fallback default,
        // followed by the operator's logo file name.
        viewOfLayout.mOperatorLogo.fetchImage(System.getProperty("ecnet.admin_url", "http://admin.example/") + "images/operators/" + pojo.operatorLogo)
        viewOfLayout.mOperator.text = pojo.operatorName
        dthCode = pojo.operatorCode
        // Registers this fragment's activity and listener before starting both loads, so both
        // replies arrive in onNetworkRequestCompleted.
        networkBuilder.apply {
            setActivity(this@DTHRechargeFragment.activity!!)
            setRequestListener(this@DTHRechargeFragment)
            getDTHReport()
            getCurrencies()
        }
        viewOfLayout.mDThRecharge.setOnClickListener {
            val texts = arrayOf(viewOfLayout.mAmount, viewOfLayout.mCustomerId)
            // If any of the listed fields is empty, only a snackbar is shown and nothing is sent.
            if (checkIfEmpty(*texts)) {
                showSnackBar("please fill out fields")
            } else {
                // The request is built only after the user presses OK, so the amount and customer
                // id are read as they stand at that moment.
                AlertDialog.Builder(activity!!).setTitle("DTH Recharge")
                        .setMessage("Recharge " + viewOfLayout.mCustomerId.parseText() + " with " + viewOfLayout.mAmount.parseText() + " ?")
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                            val request = DTHRequest()
                            val info = DthInfo()
                            info.rechargeAmount = viewOfLayout.mAmount.parseText()
                            info.customerNumber = viewOfLayout.mCustomerId.parseText()
                            info.setServiceType(Constants.SERVICES_DTH)
                            info.operatorCode = pojo.operatorCode
                            // This path always sends an empty offer string, even after an offer
                            // was picked earlier.
                            info.offerDetails = ""
                            request.dthInfo = info
                            // The listener is registered again just before the call rather than
                            // relying on the setup done in onCreateView.
                            networkBuilder.apply {
                                setActivity(this@DTHRechargeFragment.activity!!)
                                setRequestListener(this@DTHRechargeFragment)
                                doDTHRecharge(request)
                            }
                        }
                        .setNegativeButton(android.R.string.cancel) { dialog, which ->
                            dialog.dismiss()
                        }
                        .show()
            }
        }
        viewOfLayout.mPlans.setOnClickListener {
            val intent = Intent(activity, OfferActivity::class.java)
            intent.putExtra("operator_code", dthCode)
            // 24 is the request code for picking an offer
            startActivityForResult(intent, Constants.OFFERS_REQUEST_CODE)
        }
        // Passes the report filter endpoint to the host, which decides what to open.
        viewOfLayout.mViewAll.setOnClickListener { listener.onFragmentInteraction("api/agent/filter-dth-reports") }
        return viewOfLayout
    }

    /**
     * Only successful replies are handled. Any other status just sets retry, and types other than
     * the three listed are ignored.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        if (status == Constants.RESPONSE_SUCCESS) {
            when (type) {
                "api/agent/fetch-currency" -> {
                    // Unchecked cast: the builder must deliver an ArrayList of CurrencyPojo for
                    // this type.
                    currencyData = response as ArrayList<CurrencyPojo>
                    // The adapter starts with an amount of 1.0; setAmount replaces it as the user
                    // types.
                    val adapter = CurrencyAdapter(activity!!, currencyData, 1.0)
                    viewOfLayout.mRecyclerView.adapter = adapter
                    // A new watcher is added on each fetch-currency reply, so a repeated reply
                    // stacks watchers on the same field.
                    viewOfLayout.mAmount.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {

                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Blank text or exactly "0" hides the currency views. Any other text,
                            // such as "0.0", shows them and is parsed as a Double.
                            if (s!!.isNotBlank() && s.toString() != "0") {
                                viewOfLayout.mCurrencyTextView.visibility = View.VISIBLE
                                viewOfLayout.mRecyclerView.visibility = View.VISIBLE
                                // For example, typing "150" passes 150.0 to the adapter.
                                adapter.setAmount(s.toString().toDouble())
                            } else {
                                viewOfLayout.mCurrencyTextView.visibility = View.GONE
                                viewOfLayout.mRecyclerView.visibility = View.GONE
                            }
                        }
                    })
                }
                "api/agent/dth-report" -> {
                    val pojo = response as ReportPojo
                    viewOfLayout.mDthRecentRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    viewOfLayout.mDthRecentRecyclerView.adapter = HistoryRecentDTHAdapter(activity!!, pojo.data)
                }
                "dth_recharge" -> {
                    val pojo = response as MessagePojo
                    // Shows the server's status and message in a dialog owned by the child
                    // fragment manager.
                    StatusDialogFragment.newInstance(childFragmentManager, pojo.status, pojo.message)
                }
            }
        } else {
            retry = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed: a canceled picker or a result for another request code leaves
        // the fields unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.OFFERS_REQUEST_CODE) {
            // Assumes a non-null result Intent when the result is OK; the amount field is
            // overwritten with the offer's amount.
            viewOfLayout.mAmount.setText(data!!.getStringExtra("amount"))
            offerDetails = data.getStringExtra("offers")
            val texts = arrayOf(viewOfLayout.mCustomerId)
            // The dialog opens right away only if a customer id is already entered; otherwise the
            // amount stays filled and the user must press Recharge.
            if (!checkIfEmpty(*texts)) {
                AlertDialog.Builder(activity!!).setTitle("DTH Recharge")
                        .setMessage("Recharge " + viewOfLayout.mCustomerId.parseText() + " with " + viewOfLayout.mAmount.parseText() + " ?")
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                            val request = DTHRequest()
                            val info = DthInfo()
                            info.rechargeAmount = viewOfLayout.mAmount.parseText()
                            info.customerNumber = viewOfLayout.mCustomerId.parseText()
                            info.setServiceType(Constants.SERVICES_DTH)
                            info.operatorCode = dthCode
                            info.offerDetails = offerDetails
                            request.dthInfo = info
                            networkBuilder.apply {
                                setActivity(this@DTHRechargeFragment.activity!!)
                                setRequestListener(this@DTHRechargeFragment)
                                doDTHRecharge(request)
                            }
                        }
                        .setNegativeButton(android.R.string.cancel) { dialog, which ->
                            dialog.dismiss()
                        }
                        .show()
            }
        }
    }

    /**
     * Disposes the builder's work once the host is detached, so late replies do not reach views
     * that are gone.
     */
    override fun onDetach() {
        super.onDetach()
        networkBuilder.disposeAll()
    }

    companion object {

        /**
         * The bundle must carry the "operator" entry that onCreateView reads.
         */
        fun newInstance(bundle: Bundle): DTHRechargeFragment {
            val fragment = DTHRechargeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
