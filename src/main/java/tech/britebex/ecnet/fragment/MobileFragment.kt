/*
 * Collects a prepaid number, operator, circle and amount, and sends a recharge through the
 * NetworkBuilder. On creation it requests the circle-code lists and the recent prepaid report. A
 * ten-character number starts a lookup, whose answer preselects the spinners and is kept in
 * lookup. Every answer returns through onNetworkRequestCompleted, keyed by request path, and each
 * request first sets the builder's activity and listener. A picked plan arrives in
 * onActivityResult and fills the amount and offerDetails, which the next recharge sends.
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
import android.widget.ArrayAdapter
import kotlinx.android.synthetic.main.fragment_mobile.view.*

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.HistoryRecentDTHAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.dialog.StatusDialogFragment
import tech.britebex.ecnet.extensions.checkIfEmpty
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.showSnackBar
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.Circle
import tech.britebex.ecnet.network.models.CircleCode
import tech.britebex.ecnet.network.models.CirclePojo
import tech.britebex.ecnet.network.models.LookupPojo
import tech.britebex.ecnet.network.models.MessagePojo
import tech.britebex.ecnet.network.models.MobileInfo
import tech.britebex.ecnet.network.models.Operator
import tech.britebex.ecnet.network.models.OperatorCode
import tech.britebex.ecnet.network.models.RechargeRequest
import tech.britebex.ecnet.network.models.ReportPojo

/**
 * Mobile prepaid recharge: number, operator, circle and amount, a plan picker, and the recent
 * prepaid recharges.
 */
class MobileFragment : Fragment(), OnNetworkResponseListener {

    /**
     * Set only in onAttach, and only when the host implements the interface. Otherwise the plans
     * and view-all clicks throw UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnFragmentInteractionListener
    /**
     * Resolved on first use, which is the request block in onCreateView.
     */
    private val networkBuilder: NetworkBuilder by lazy {
        NetworkBuilder.getInstance()
    }
    private lateinit var viewOfLayout: View
    /**
     * Filled only by a picked plan and sent with every later recharge. Editing the amount by hand
     * does not clear it.
     */
    private var offerDetails: String? = null
    /**
     * Last lookup answer. It is cleared on every text change, so an answer for an earlier number
     * is never compared with the current one.
     */
    private var lookup: LookupPojo? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_mobile, container, false)
        viewOfLayout.mRecentRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The circle-code answer holds both the circles and the operators.
        networkBuilder.apply {
            setActivity(this@MobileFragment.activity!!)
            setRequestListener(this@MobileFragment)
            getCircles()
            getRecentMobileReport()
        }
        // A whole number is looked up; the answer picks its operator and circle.
        viewOfLayout.mMobile.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                lookup = null
                // The length must be exactly 10. Typing an eleventh digit clears lookup and sends
                // no new lookup, and a pasted ten-digit number triggers one too.
                if (s!!.length == 10) {
                    networkBuilder.apply {
                        setActivity(this@MobileFragment.activity!!)
                        setRequestListener(this@MobileFragment)
                        lookUp(s.toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        viewOfLayout.mRecharge.setOnClickListener {
            val texts = arrayOf(viewOfLayout.mMobile, viewOfLayout.mAmount)
            // selectedItem is null until the circle-code answer has filled the spinner, or when
            // its list is empty, so the null checks below catch an early tap.
            val operator = viewOfLayout.mOperatorSpinner.selectedItem as Operator?
            val circle = viewOfLayout.mCircleSpinner.selectedItem as Circle?
            if (checkIfEmpty(*texts) || operator == null || circle == null) {
                showSnackBar(getString(R.string.string_fill_out_fields))
            } else {
                AlertDialog.Builder(activity!!).setTitle("Mobile Recharge")
                        .setMessage("Recharge " + viewOfLayout.mMobile.parseText() + " with " + viewOfLayout.mAmount.parseText() + " ?")
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                            val info = MobileInfo()
                            // The text goes through Double, so "199.75" becomes 199. Text that is
                            // not a number throws NumberFormatException here.
                            info.rechargeAmount = viewOfLayout.mAmount.parseText().toDouble().toInt()
                            info.mobileNo = viewOfLayout.mMobile.parseText()
                            info.operatorCode = OperatorCode().apply {
                                operatorCode = operator.operatorCode
                                id = operator.id
                            }
                            info.circleCode = CircleCode().apply {
                                circleCode = circle.circleCode
                                id = circle.id
                            }
                            info.serviceType = Constants.SERVICES_MOBILE_PREPAID
                            info.offerDetails = offerDetails
                            val request = RechargeRequest()
                            request.mobileInfo = info
                            networkBuilder.apply {
                                setActivity(this@MobileFragment.activity!!)
                                setRequestListener(this@MobileFragment)
                                // Another operator or circle than the looked-up ones is saved for the number.
                                if (lookup?.operatorCode != operator.operatorCode || lookup?.circleCode != circle.circleCode) {
                                    // With no lookup answer, lookup?.operatorCode is null and
                                    // differs from any non-null code, so the update is sent. It is
                                    // issued before doRecharge on the same builder.
                                    updateMobile(request)
                                }
                                // Its answer comes back under "api/agent/recharge-prepaid" and
                                // opens a status dialog.
                                doRecharge(request)
                            }
                        }
                        .setNegativeButton(android.R.string.cancel) { dialog, which ->
                            dialog.dismiss()
                        }
                        .show()
            }
        }
        viewOfLayout.mPlans.setOnClickListener {
            val operator = viewOfLayout.mOperatorSpinner.selectedItem as Operator?
            val circle = viewOfLayout.mCircleSpinner.selectedItem as Circle?
            if (operator == null || circle == null) {
                showSnackBar(getString(R.string.string_fill_out_fields))
            } else {
                // The host opens the plans for this operator and circle; the picked plan comes
                // back to onActivityResult.
                listener.onFragmentInteraction("dth_utilities", Bundle().apply {
                    putString("circle", circle.circleCode)
                    putString("operator", operator.operatorCode)
                })
            }
        }
        // Only the report path goes to the host, with no bundle.
        viewOfLayout.mViewAll.setOnClickListener { listener.onFragmentInteraction("api/agent/prepaid-report") }
        return viewOfLayout
    }

    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        // Any other status is ignored here, so the 543 and HTTP-code error callbacks change
        // nothing on screen.
        if (status == Constants.RESPONSE_SUCCESS) {
            when (type) {
                "api/agent/circle-code" -> {
                    val pojo = response as CirclePojo
                    // The spinners list the items' toString values. Each answer replaces the
                    // adapters, which resets the selection to the first item.
                    viewOfLayout.mOperatorSpinner.adapter = ArrayAdapter(activity, R.layout.item_spinner, pojo.operator)
                    viewOfLayout.mCircleSpinner.adapter = ArrayAdapter(activity, R.layout.item_spinner, pojo.circle)
                }
                "api/agent/fetch-operator" -> {
                    val pojo = response as LookupPojo
                    lookup = pojo
                    with(viewOfLayout.mOperatorSpinner) {
                        (0 until count).find { (getItemAtPosition(it) as Operator).operatorCode == pojo.operatorCode }?.let { setSelection(it) }
                    }
                    with(viewOfLayout.mCircleSpinner) {
                        (0 until count).find { (getItemAtPosition(it) as Circle).circleCode == pojo.circleCode }?.let { setSelection(it) }
                    }
                }
                "api/agent/prepaid-report" -> {
                    val pojo = response as ReportPojo
                    // A new adapter replaces the list on each answer rather than appending to it.
                    viewOfLayout.mRecentRecyclerView.adapter = HistoryRecentDTHAdapter(activity!!, pojo.data)
                }
                "api/agent/recharge-prepaid" -> {
                    val pojo = response as MessagePojo
                    // The dialog shows the server's status and message, and it is shown for a
                    // failed recharge too when the HTTP call itself succeeded.
                    StatusDialogFragment.newInstance(childFragmentManager, pojo.status, pojo.message)
                }
            }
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
        // 24 is the request code the host uses for picking a plan.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.OFFERS_REQUEST_CODE) {
            // This assumes a successful result always carries an intent. A missing "amount" extra
            // sets empty text.
            viewOfLayout.mAmount.setText(data!!.getStringExtra("amount"))
            offerDetails = data.getStringExtra("offers")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // It pairs with the requests started in onCreateView, so no answer keeps working on a
        // detached fragment through the builder.
        networkBuilder.disposeAll()
    }
}
