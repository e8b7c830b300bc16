/*
 * Shows a complaint form for an optional mobile transaction report and submits it through a
 * NetworkBuilder. onCreateView inflates the layout and reads the MobileReport argument. It then
 * registers this fragment as the builder's listener, fills the number and operator labels, and
 * wires the submit button to build a DisputeRequest. The reply comes back through
 * onNetworkRequestCompleted, which closes the host activity when the dispute endpoint answers "1".
 * onDetach calls disposeAll on the same builder.
 */
package tech.britebex.ecnet.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.onurkaganaldemir.ktoastlib.KToast

import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.checkIfEmpty
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.showSnackBar
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.DisputeDetails
import tech.britebex.ecnet.network.models.DisputeRequest
import tech.britebex.ecnet.network.models.MobileReport

class NewComplaintsFragment : Fragment(), OnNetworkResponseListener {
    private lateinit var viewOfLayout: View
    /**
     * Fetched on first use through getInstance. onCreateView sets its activity and listener before
     * any button tap can send a request.
     */
    private val networkBuilder: NetworkBuilder by lazy { NetworkBuilder.getInstance() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_new_complaints, container, false)
        // The "new_complaint" argument holds a MobileReport; with no arguments (the plain
        // complaint box) no transaction is shown and the complaint goes without one.
        val data: MobileReport? = arguments?.getSerializable("new_complaint") as MobileReport?
        networkBuilder.setActivity(activity!!)
        networkBuilder.setRequestListener(this)

        // With no report, data?.let yields null, so both labels are given null and show no text.
        viewOfLayout.findViewById<TextView>(R.id.mNumber).text = data?.let { "Mobile: " + it.number }
        viewOfLayout.findViewById<TextView>(R.id.mOperator).text =
            data?.let { "Operator: " + it.operatorName }

        viewOfLayout.findViewById<Button>(R.id.mSubmit).setOnClickListener {
            // Nothing is sent while checkIfEmpty reports the complaint box as empty; the user only
            // sees the snackbar.
            if (checkIfEmpty(viewOfLayout.findViewById<EditText>(R.id.mComplaint))) {
                showSnackBar("Please fill up the fields")
            } else {
                // With no report, every report-derived field of the request is null, and only the
                // complaint text is filled. The id is converted to Int and back to a String, and
                // the service type is passed as an Int.
                networkBuilder.registerComplaint(
                    DisputeRequest(
                        data?.id?.toInt()?.toString(),
                        data?.serviceType?.toInt(),
                        viewOfLayout.findViewById<EditText>(R.id.mComplaint).parseText(),
                        DisputeDetails(
                            data?.vendorTransaction,
                            data?.clientTransactionNumber,
                            data?.number,
                            data?.amount
                        )
                    )
                )
            }
        }

        return viewOfLayout
    }

    /**
     * Only a success status for the dispute type is handled; any other status or type is ignored
     * without feedback.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        if (status == Constants.RESPONSE_SUCCESS) {
            when (type) {
                "api/agent/dispute" -> {
                    // The reply is cast to String, so a non-String payload throws here; only the
                    // exact text "1" counts as success.
                    if ((response as String).equals("1")) {
                        KToast.successToast(activity, "Your complaint has successfully placed", Gravity.BOTTOM, 1000)
                        activity!!.finish()
                    } else {
                        KToast.errorToast(activity, "Failed to register complaint", Gravity.BOTTOM, 1000)
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // disposeAll is called when the fragment leaves its activity, the same point where the
        // host stops being available for toasts.
        networkBuilder.disposeAll()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): NewComplaintsFragment {
            val fragment = NewComplaintsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
