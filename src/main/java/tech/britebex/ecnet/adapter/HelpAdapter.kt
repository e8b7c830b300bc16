/*
 * Shows help entries as an accordion list in which at most one row has its details open. Each bind
 * compares the row's position with mExpandedPosition to show or hide the details text, and records
 * the open row in previousExpandedPosition. A tap rewrites mExpandedPosition and rebinds both the
 * old and the tapped row, so the open state lives in the adapter, not in the holders.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R
import tech.britebex.ecnet.network.models.HelpPojo

class HelpAdapter(activity: Activity, private val helps: ArrayList<HelpPojo>) : RecyclerView.Adapter<HelpAdapter.MyViewHolder>() {
    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())

    // mendatory for expansion
    var mExpandedPosition = -1
    /**
     * Position of the last row bound as open; the click handler rebinds it so that row closes when
     * another one opens.
     */
    var previousExpandedPosition = -1

    /**
     * Set once from the constructor argument; the click handler's !! relies on it being non-null.
     */
    var activity: Activity? = null
    init {
        this.activity = activity
    }
    class MyViewHolder : RecyclerView.ViewHolder {

        val mContent: TextView
        val mTitle: TextView

        var isViewExpanded = false

        constructor(itemView: View) : super(itemView) {
            mContent = itemView.findViewById(R.id.mContent)
            mTitle = itemView.findViewById(R.id.mTitle)
        }

        fun expand(isExpanded: Boolean) {
            if (isExpanded) {
                mContent.visibility = View.VISIBLE
            } else {
                mContent.visibility = View.GONE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_help, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pojo = helps[position]
        // While mExpandedPosition is -1 no position matches, so every row starts closed.
        val isExpanded = position == mExpandedPosition
        holder.expand(isExpanded)
        if (isExpanded) {
            previousExpandedPosition = position
        }
        holder.itemView.isEnabled = !isExpanded
        val mTitle = holder.itemView.findViewById<TextView>(R.id.mTitle)
        mTitle.text = pojo.name
        val mContent = holder.itemView.findViewById<TextView>(R.id.mContent)
        mContent.text = pojo.details
        holder.itemView.setOnClickListener {
            // position and isExpanded are captured at bind time: tapping the open row sets -1, and
            // tapping any other row stores its position.
            mExpandedPosition = if (isExpanded) -1 else position
            if (isExpanded){
                // Blue marks a row being closed and gray a row being opened; the title background
                // is set only here, never during binding.
                holder.mTitle.background = ContextCompat.getDrawable(activity!!, R.drawable.bgd_button_blue)
            }
            else{
                holder.mTitle.background = ContextCompat.getDrawable(activity!!, R.drawable.bgd_button_gray)
            }
            // Example: row 2 is open and row 5 is tapped, so mExpandedPosition becomes 5. Row 2
            // rebinds closed, and row 5 rebinds open and sets previousExpandedPosition to 5.
            notifyItemChanged(previousExpandedPosition)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return helps.size
    }
}
