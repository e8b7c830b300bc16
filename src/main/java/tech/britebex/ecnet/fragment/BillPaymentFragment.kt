/*
 * The bill payment screen offers two bill types in a spinner, and only KSEB has a payment flow. A
 * lazily built NetworkBuilder is bound to the activity in onCreate. onCreateView then loads
 * currencies for live conversion of the typed amount and loads the electricity payment history. It
 * also wires a recharge button that asks for confirmation before paying. A successful payment
 * shows a status dialog, clears both fields and reloads the history into the existing adapter.
 * onDetach disposes the builder's subscriptions.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import kotlinx.android.synthetic.main.fragment_bill_payment.view.*
import org.jetbrains.anko.alert
import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.CurrencyAdapter
import tech.britebex.ecnet.adapter.HistoryAdapter
import tech.britebex.ecnet.dialog.StatusDialogFragment
import tech.britebex.ecnet.extensions.checkIfEmpty
import tech.britebex.ecnet.extensions.parseText
import tech.britebex.ecnet.extensions.showErrorToast
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.CurrencyPojo
import tech.britebex.ecnet.network.models.MessagePojo
import tech.britebex.ecnet.network.models.MobileReport

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class BillPaymentFragment : Fragment(), AdapterView.OnItemSelectedListener {

    /**
     * Spinner entries; onItemSelected compares the selected text against "KSEB".
     */
    private val bills = arrayOf("KSEB", "BSNL LANDLINE")
    /**
     * Built on first access; onCreate binds it to the host activity before any request.
     */
    val networkBuilder by lazy {
        NetworkBuilder.getInstance()
    }
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var viewOfLayout: View
    private var itemSelected: String? = null
    private lateinit var currencyData: ArrayList<CurrencyPojo>
    /**
     * Set only when the first history load succeeds; the refresh after a recharge writes into it.
     */
    private lateinit var adapter: HistoryAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkBuilder.setActivity(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_bill_payment, container, false)
        viewOfLayout.mModeSelector.adapter = ArrayAdapter<String>(activity, R.layout.item_spinner, bills)
        viewOfLayout.mModeSelector.onItemSelectedListener = this

        viewOfLayout.mHistoryRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewOfLayout.mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        networkBuilder.getCurrencies()
        networkBuilder.setRequestListener(object : OnNetworkResponseListener {
            override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
                // The response is cast unchecked to a currency list.
                currencyData = response as ArrayList<CurrencyPojo>
                // This local adapter shadows the history adapter field; the text watcher below
                // drives it.
                val adapter = CurrencyAdapter(activity!!, currencyData, 1.0)
                viewOfLayout.mRecyclerView.adapter = adapter
                viewOfLayout.mAmount.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Only non-blank text other than exactly "0" shows converted amounts; for
                        // example "250" calls setAmount(250.0), while "" or "0" hides the group.
                        if (s!!.isNotBlank() && s.toString() != "0") {
                            viewOfLayout.currencyGroup.visibility = View.VISIBLE
                            adapter.setAmount(s.toString().toDouble())

                        } else viewOfLayout.currencyGroup.visibility = View.GONE
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }
                })

            }
        })
        // History is loaded once when the view is built; on failure the list stays empty and the
        // adapter field stays unset.
        networkBuilder.getElectricity { success: Boolean, reports: ArrayList<MobileReport>? ->
            if (success) {
                adapter = HistoryAdapter(activity!!, reports!!)
                viewOfLayout.mHistoryRecyclerView.adapter = adapter
            }
        }
        viewOfLayout.mView.setOnClickListener {
            // Passes the endpoint path to the host; listener is set in onAttach only when the host
            // implements OnFragmentInteractionListener.
            listener!!.onFragmentInteraction("api/agent/electricity")
        }
        viewOfLayout.mRecharge.setOnClickListener {
            // Only KSEB is handled; with "BSNL LANDLINE" selected the tap does nothing.
            when {
                itemSelected.equals("KSEB") -> {
                    when {
                        checkIfEmpty(view!!.mConsumerNumber, view!!.mAmount) -> {
                            showErrorToast("Please fill all the fields")
                        }
                        else -> {
                            activity?.apply {
                                // The prompt shows the consumer number and amount exactly as
                                // typed.
                                alert("Are you sure to recharge ${view!!.mConsumerNumber.parseText()} with ${view!!.mAmount.parseText()}", "Recharge Confirmation") {
                                    positiveButton(android.R.string.yes) {
                                        // The amount goes first and the consumer number second.
                                        networkBuilder.doElectricRecharge(view!!.mAmount.parseText(), view!!.mConsumerNumber.parseText()) { success: Boolean, response: MessagePojo? ->
                                            if (success) {
                                                val status: String = response!!.status
                                                val transactionID: String = response.message
                                                // The response message is shown as the transaction
                                                // ID.
                                                StatusDialogFragment.newInstance(childFragmentManager, status, transactionID)
                                                viewOfLayout.mAmount.setText("")
                                                viewOfLayout.mConsumerNumber.setText("")
                                                // The history is reloaded so the new payment
                                                // appears, reusing the adapter built at creation.
                                                networkBuilder.getElectricity { flag: Boolean, data: ArrayList<MobileReport>? ->
                                                    if (flag)
                                                        adapter.updateData(data!!)
                                                }
                                            }
                                        }
                                        // The dialog closes as soon as the request is issued,
                                        // without waiting for its result.
                                        it.dismiss()
                                    }
                                    negativeButton(android.R.string.no) {
                                        it.dismiss()
                                    }
                                }.show()
                            }
                        }
                    }
                }
            }
        }
        return viewOfLayout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item is cast to String, which matches the string array given to the spinner.
        itemSelected = parent!!.getItemAtPosition(position) as String
        // KSEB shows the electricity inputs; any other choice shows the landline view instead.
        when (itemSelected) {
            "KSEB" -> {
                viewOfLayout.electricityGroup.visibility = View.VISIBLE
                viewOfLayout.mLandline.visibility = View.GONE
            }
            else -> {
                viewOfLayout.electricityGroup.visibility = View.GONE
                viewOfLayout.mLandline.visibility = View.VISIBLE
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Subscriptions are released when the fragment leaves its activity.
        networkBuilder.disposeAll()
    }
}
