/*
 * Shows beneficiaries in a RecyclerView, lets one row at a time open an amount field, and filters
 * the list by name. The rows shown come from data, while dataTemp keeps the list passed in, so
 * every search runs against the full set and publishResults swaps data before redrawing. A row
 * click stores its position in mExpandedPosition and refreshes the old and new open rows, so the
 * next bind opens only the new one. The send button checks the amount and passes it, with the
 * row's shown details, to RemitterDetailsActivity.expandCloseSheet.
 */
package tech.britebex.ecnet.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.onurkaganaldemir.ktoastlib.KToast

import java.util.ArrayList

import tech.britebex.ecnet.R
import tech.britebex.ecnet.activity.RemitterDetailsActivity
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.BeneficiaryList

class BeneficiaryListAdapter(private var data: ArrayList<BeneficiaryList>, val mobile_number: String,val remitterDetailsActivity:RemitterDetailsActivity): RecyclerView.Adapter<BeneficiaryListAdapter.MyViewHolder>(), Filterable {
    private val networkBuilder by lazy {
        NetworkBuilder.getInstance()
    }
    /**
     * Position of the row whose amount panel is open; -1 means none, because no adapter position
     * is negative.
     */
    var mExpandedPosition = -1
    /**
     * Last position bound as open; the click handler refreshes it so that row rebinds closed.
     */
    var previousExpandedPosition = -1
    /**
     * Data may be replaced by a filtered list, but this reference is not, so clearing the query
     * brings back every beneficiary.
     */
    private var dataTemp: ArrayList<BeneficiaryList>? = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_beneficiary_list, parent, false))
    }



    /**
     * Views are looked up once per holder; the !! on the text views throws at creation if the
     * layout lacks one of those ids.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val beneficiaryName = itemView.findViewById<TextView>(R.id.tv_acc_holdername)!!
        val beneficiaryMobile = itemView.findViewById<TextView>(R.id.tv_acc_holdernumber)!!
        val beneficiaryId = itemView.findViewById<TextView>(R.id.tv_beneficiaryid)!!
        val beneficiaryIFSC = itemView.findViewById<TextView>(R.id.tv_ifsccode)!!
        val beneficiaryAccount = itemView.findViewById<TextView>(R.id.tv_accountnumber)!!

        val addbeneficiary = itemView.findViewById<ConstraintLayout>(R.id.beneficiary_addamount)

        val sendmoney = itemView.findViewById<TextView>(R.id.btn_proceed)
        val money = itemView.findViewById<EditText>(R.id.et_add_amount)

        /**
         * Must run on every bind, because a recycled holder keeps the panel visibility from the
         * row it showed before.
         */
        fun expand(isExpanded: Boolean) {

            if (isExpanded) {
                itemView.findViewById<ConstraintLayout>(R.id.beneficiary_addamount).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.beneficiary_addamount).visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: BeneficiaryListAdapter.MyViewHolder, position: Int) {
        val beneficiary: BeneficiaryList = data[position]

        // With mExpandedPosition 3, only the row at position 3 binds open, and every other row
        // binds closed.
        val isExpanded: Boolean = position==mExpandedPosition
        holder.expand(isExpanded)

        if (isExpanded)
            previousExpandedPosition = position

        holder.beneficiaryName.text = beneficiary.beneficiaryName
        holder.beneficiaryMobile.text = beneficiary.beneficiaryMobile
        holder.beneficiaryAccount.text = beneficiary.beneficiaryAccount
        holder.beneficiaryIFSC.text = beneficiary.beneficiaryIFSC
        holder.beneficiaryId.text = beneficiary.beneficiaryId.toInt().toString()

        // The listener keeps the isExpanded and position from bind time. For example, tapping row
        // 5 while row 2 is open sets mExpandedPosition to 5 and refreshes rows 2 and 5, so row 2
        // rebinds closed and row 5 open. Tapping the row that is already open leaves
        // mExpandedPosition as it is.
        holder.itemView.setOnClickListener {

           if (!isExpanded)
                mExpandedPosition = position

            notifyItemChanged(previousExpandedPosition)
            notifyItemChanged(position)
            holder.addbeneficiary.visibility=View.VISIBLE
        }


        // An empty amount shows a bottom warning for 2000 ms. Otherwise the details are read back
        // from this row's views, so they match what was bound.
        holder.sendmoney.setOnClickListener {
            if (holder.money.text.toString().length == 0){
                KToast.warningToast(remitterDetailsActivity, "Please add amount", Gravity.BOTTOM, 2000)
            }else {
                remitterDetailsActivity.expandCloseSheet(holder.money.text.toString(),holder.beneficiaryAccount.text.toString(),holder.beneficiaryIFSC.text.toString(),holder.beneficiaryMobile.text.toString(),holder.beneficiaryId.text,holder.beneficiaryName.text)

            }

        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            // An empty query returns the stored full list itself rather than a copy.
            val filteredData: ArrayList<BeneficiaryList>? = if (constraint.isEmpty())
                dataTemp
            else
                getFilteredResults(constraint.toString().toLowerCase())

            val results = Filter.FilterResults()
            results.values = filteredData
            return results
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            if (results.values != null) {
                // The whole list is redrawn, because filtering can change every row's position.
                data = results.values as ArrayList<BeneficiaryList>
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Matches case-insensitively on beneficiaryName alone and keeps the order of dataTemp. The
     * caller lowercases the query, so "ra" keeps names that contain "Ra" or "RA" anywhere.
     */
    private fun getFilteredResults(constraint: String): ArrayList<BeneficiaryList> {
        var results = ArrayList<BeneficiaryList>()

        for (item in dataTemp!!) {
            if (item.beneficiaryName.toLowerCase().contains(constraint))
                results.add(item)
        }
        return results
    }


}
