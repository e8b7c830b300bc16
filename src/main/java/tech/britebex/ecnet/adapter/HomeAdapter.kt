/*
 * Shows a list of MainMenuModel menu entries as item_main_menu rows, each with an icon and a
 * title. Every row gets the one LayoutParams object passed in. A tap on a row hands that item's
 * key to the OnFragmentInteractionListener, which decides what happens next.
 */
package tech.britebex.ecnet.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.extensions.setDrawable
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.network.models.MainMenuModel

class HomeAdapter(private var data: ArrayList<MainMenuModel>,
                  private val layoutParams: LinearLayout.LayoutParams,
                  private var listener: OnFragmentInteractionListener) : RecyclerView.Adapter<HomeAdapter.MyViewHolder>() {


    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    var mExpandedPosition: Int = -1
    var previousExpandedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_main_menu, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]
        // All rows share this same LayoutParams instance, so the caller sets the size of every row
        // at once.
        holder.itemView.layoutParams = layoutParams
        holder.mIcon.setDrawable(item.imageDrawable)
        holder.mTitle.text = item.name
        // The listener is set again on each bind, so a recycled view reports the key of the item
        // it now shows, not the one it showed before.
        holder.itemView.setOnClickListener {
            listener.onFragmentInteraction(item.key)
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * With !!, a layout that lacks mTitle or mIcon fails as soon as the holder is built.
         */
        val mTitle: TextView = itemView.findViewById<TextView>(R.id.mTitle)!!
        val mIcon: ImageView = itemView.findViewById<ImageView>(R.id.mIcon)!!


    }

}
