/*
 * Shows offers in a RecyclerView, one row per Detail, with its amount, validity and short info
 * text. A tap serializes the whole Detail to JSON with Jackson. It passes that JSON and the amount
 * as text to the listener, with the offers API URL string as the interaction key. The date formats
 * and expansion fields are not read by the methods shown.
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
import tech.britebex.ecnet.network.models.Detail

class DTHOfferAdapter(private var data: ArrayList<Detail>, private var listener: OnFragmentInteractionListener) : RecyclerView.Adapter<DTHOfferAdapter.MyViewHolder>() {
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mAmount: TextView = itemView.findViewById<TextView>(R.id.mAmount)!!
        val mDetails: TextView = itemView.findViewById<TextView>(R.id.mDetail)!!
        val mValidity: TextView = itemView.findViewById<TextView>(R.id.mValidity)!!

    }

    private var activity: Activity? = null

    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    var mapper = ObjectMapper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dialog_offer, parent, false)

        return MyViewHolder(view)
    }

    var mExpandedPosition = -1
    var previousExpandedPosition = -1

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]
        holder.mAmount.text = item.amount
        holder.mValidity.text = item.validity
        holder.mDetails.text = item.smallInfo
        // The listener is replaced on every bind because holders are reused. The lambda captures
        // the item for this position, so a tap always reports the row currently shown.
        holder.itemView.setOnClickListener {
            listener.onFragmentInteraction("http://services.topup-service.example/api/v2/get-offers", Bundle().apply {
                // Jackson's writeValueAsString can throw JsonProcessingException, which Kotlin
                // does not force callers to catch. It would propagate out of the click handler.
                putString("offers", mapper.writeValueAsString(item))
                putString("amount", item.amount.toString())
            })
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }


}
