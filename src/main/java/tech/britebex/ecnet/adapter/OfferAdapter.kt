/*
 * Shows a list of offers in a RecyclerView, one item_dialog_offer row per element, and reports a
 * tapped offer to the fragment listener. The constructor copies the given list into its own
 * ArrayList, which both getItemCount and onBindViewHolder read, so positions always index that
 * copy. On a tap, the offer's offerData is turned into JSON with the shared ObjectMapper and sent
 * with the amount in a Bundle.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fasterxml.jackson.databind.ObjectMapper

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.network.models.OfferElement

class OfferAdapter(
    list: List<OfferElement>,
    private var listener: OnFragmentInteractionListener
) : RecyclerView.Adapter<OfferAdapter.MyViewHolder?>() {
    /**
     * Filled in the init block and never changed afterwards, so the row count stays fixed for the
     * adapter's life.
     */
    private var data: ArrayList<OfferElement>
    private var activity: Activity? = null
    private var tempCounter = 1
    private val mDateParcer =
        SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater =
        SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())

    /**
     * Used only at tap time; as a public var, a caller can swap in a differently configured mapper
     * before any row is tapped.
     */
    public var mapper: ObjectMapper = ObjectMapper()

    public var mExpandedPosition = -1;
    public var previousExpandedPosition = -1;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_offer, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]
        holder.mAmount.text = item.amount
        holder.mValidity.text = item.validity
        holder.mDetails.text = item.shortDesc
        // A new listener is set on every bind, replacing the one from the row's earlier use, so a
        // recycled row always reports the offer it now shows.
        holder.itemView.setOnClickListener {
            listener.onFragmentInteraction(
                "http://services.remitapp.example/api/v2/get-offers",
                Bundle().apply {
                    // Serialization runs when the row is tapped, not when it is bound, so a mapper
                    // failure only shows up on click.
                    putString("offers", mapper.writeValueAsString(item.offerData))
                    putString("amount", item.amount.toString())
                }
            )
        }


    }

    override fun getItemCount(): Int {
        return data.size
    }

    class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val mAmount: TextView
        val mDetails: TextView
        val mValidity: TextView

        init {
            mAmount = itemView.findViewById(R.id.mAmount)
            mDetails = itemView.findViewById(R.id.mDetail)
            mValidity = itemView.findViewById(R.id.mValidity)
        }
    }

    /**
     * Runs during construction, so data is set before RecyclerView can ask for a count or bind a
     * row.
     */
    init {
        data = ArrayList(list)
    }

}
