/*
 * Lets the user send a fund request and shows a list of past requests. The submit button checks
 * the details and amount fields, builds a Fund from the form and wraps it in a FundRequestModel.
 * It sends that through the shared NetworkBuilder, and on success it clears the form and reloads
 * the history. The payment-mode radio group swaps the spinner between the bank and cash option
 * lists. The list adapter is set by the first history load, and refreshes after a submit update
 * that instance or create it if none exists yet.
 */
package tech.britebex.ecnet.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner

import com.onurkaganaldemir.ktoastlib.KToast

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.FundTransactionAdapter
import tech.britebex.ecnet.extensions.checkIfEmpty
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.Fund
import tech.britebex.ecnet.network.models.FundRequestModel

class FundRequestFragment : Fragment() {

    private lateinit var viewOfLayout: View
    private lateinit var adapter: FundTransactionAdapter
    private val networkBuilder: NetworkBuilder by lazy { NetworkBuilder.getInstance() }
    /**
     * Spinner options used while the bank radio button is checked.
     */
    val paymentypeBank: Array<String> = arrayOf("NEFT", "RTGS", "IMPS", "Money Transfer")
    /**
     * Spinner options for cash mode, which are also the ones shown when the view is first built.
     */
    val paymentypeCash: Array<String> = arrayOf("Credit", "Hundi/Koyal", "Collection")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared builder gets the host activity here, before onCreateView starts any request
        // through it.
        networkBuilder.setActivity(activity!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_fund_request, container, false)
        // The spinner starts with the cash list; the radio listener below replaces this adapter
        // when the mode changes.
        viewOfLayout.findViewById<Spinner>(R.id.mModeSelector).adapter =
                ArrayAdapter(activity, R.layout.item_spinner, paymentypeCash)

        viewOfLayout.findViewById<Button>(R.id.mSubmit).setOnClickListener {
            // Only details and amount are passed to the check, so the reference field may be left
            // blank.
            if (checkIfEmpty(*arrayOf(
                    viewOfLayout.findViewById<EditText>(R.id.mDetails),
                    viewOfLayout.findViewById<EditText>(R.id.mAmount)
                ))
            )
                KToast.warningToast(activity, "Please fill details and amount", Gravity.BOTTOM, 1000)
            else {
                val fundRequestModel: FundRequestModel = FundRequestModel()
                val fundRequest: Fund = Fund()

                fundRequest.details = viewOfLayout.findViewById<EditText>(R.id.mDetails).parseText()
                fundRequest.refernce = viewOfLayout.findViewById<EditText>(R.id.mReference).parseText()
                fundRequest.amount = viewOfLayout.findViewById<EditText>(R.id.mAmount).parseText()

                // Any checked id other than mCash gives "bank", including -1, which RadioGroup
                // returns when no button is checked.
                when (viewOfLayout.findViewById<RadioGroup>(R.id.radioGroupPaymentMode).checkedRadioButtonId) {
                    R.id.mCash -> fundRequest.mode = "cash"
                    else -> fundRequest.mode = "bank"
                }

                // The selected item is cast to String because both spinner adapters are built from
                // String arrays.
                fundRequest.type = viewOfLayout.findViewById<Spinner>(R.id.mModeSelector)?.selectedItem as String

                fundRequestModel.fund = fundRequest

                // On a failed status nothing runs here, so the form keeps what the user typed.
                networkBuilder.fundRequest(fundRequestModel) { status, pojo ->
                    if (status) {
                        KToast.successToast(
                            activity,
                            pojo?.message,
                            Gravity.BOTTOM,
                            1000
                        )

                        // The fields are cleared only after a successful submit, so the next
                        // request starts from an empty form.
                        viewOfLayout.findViewById<EditText>(R.id.mAmount).setText("")
                        viewOfLayout.findViewById<EditText>(R.id.mReference).setText("")
                        viewOfLayout.findViewById<EditText>(R.id.mDetails).setText("")

                        // Reload so the new request shows up; updates the adapter assigned by the
                        // first history load, or assigns it if that load failed.
                        networkBuilder.getFundRequestHistory { successStatus, fundRequestList ->
                            if (successStatus) {
                                if (::adapter.isInitialized)
                                    adapter.updateData(fundRequestList!!)
                                else {
                                    adapter = FundTransactionAdapter(fundRequestList!!)
                                    viewOfLayout.findViewById<RecyclerView>(R.id.mFundTransactionRecyclerView).adapter =
                                            adapter
                                }
                            }
                        }
                    }
                }
            }
        }

        viewOfLayout.findViewById<RadioGroup>(R.id.radioGroupPaymentMode)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // Setting a new adapter resets the spinner to the first entry of the chosen
                    // list, for example "NEFT" for bank; other ids leave it unchanged.
                    when (checkedId) {
                        R.id.mBank -> {
                            viewOfLayout.findViewById<Spinner>(R.id.mModeSelector).adapter =
                                    ArrayAdapter(activity, R.layout.item_spinner, paymentypeBank)
                        }
                        R.id.mCash -> {
                            viewOfLayout.findViewById<Spinner>(R.id.mModeSelector).adapter =
                                    ArrayAdapter(activity, R.layout.item_spinner, paymentypeCash)
                        }
                    }
                }
            })

        // The layout manager is set here, before either history callback attaches an adapter.
        viewOfLayout.findViewById<RecyclerView>(R.id.mFundTransactionRecyclerView).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The adapter is created when this first load succeeds; later refreshes update that same
        // instance.
        networkBuilder.getFundRequestHistory { status, fundRequestList ->
            if (status) {
                // This assigns a new adapter even if a refresh callback has already created one.
                adapter = FundTransactionAdapter(fundRequestList!!)
                viewOfLayout.findViewById<RecyclerView>(R.id.mFundTransactionRecyclerView).adapter =
                        adapter
            }
        }

        return viewOfLayout
    }
}
