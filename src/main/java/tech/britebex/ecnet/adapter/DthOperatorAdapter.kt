/*
 * Lists DTH operators as logo-only rows in a RecyclerView. Each bind loads the operator logo from
 * the admin images path and installs a click listener. That listener passes the whole operator
 * object to the listener under the key "operator", tagged "dth_recharge". Nothing else in the row
 * is filled in, and the date formats and expansion fields are not used by the methods shown.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.extensions.fetchImage
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.network.models.DTHOperatorPojo

class DthOperatorAdapter(private var data: ArrayList<DTHOperatorPojo>, private var listener: OnFragmentInteractionListener) : RecyclerView.Adapter<DthOperatorAdapter.MyViewHolder>() {
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val operatorImage = itemView.findViewById<ImageView>(R.id.mOperatorImage)

    }

    private var activity: Activity? = null

    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dth_operator, parent, false)

        return MyViewHolder(v)
    }

    var mExpandedPosition = -1
    var previousExpandedPosition = -1

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]

        // The logo value is appended to the images base path as it stands; a run may set the host
        // with the system property ecnet.admin_url.
        holder.operatorImage.fetchImage(System.getProperty("ecnet.admin_url", "http://admin.topup-service.example/") + "images/operators/" + item.operatorLogo)
        // Inside with(holder), itemView refers to this holder's row, so the click area is the
        // whole row and not just the image.
        with(holder){
            itemView.setOnClickListener {
                listener.onFragmentInteraction("dth_recharge", Bundle().apply {
                    // putSerializable only accepts a Serializable, so DTHOperatorPojo must
                    // implement it for this to compile. The receiving side reads it back with the
                    // same "operator" key.
                    putSerializable("operator", item)
                })
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }


}
