/*
 * Shows a list of News items in a RecyclerView, one heading row per item from item_news. Each bind
 * writes the item's news text into the row's heading and sets a click listener. That listener
 * opens an Anko alert dialog with the same text and an OK button. The adapter only reads the list
 * it was given, so a caller that changes it must call a notify method for the rows to update.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Locale

import org.jetbrains.anko.alert

import tech.britebex.ecnet.R
import tech.britebex.ecnet.network.models.News

class NewsAdapter(private val data: ArrayList<News>, private var activity: Activity) : RecyclerView.Adapter<NewsAdapter.MyViewHolder>(){
    private var tempCounter:Int = 1
    private val mDateParcer:SimpleDateFormat
    private val mDateFormater:SimpleDateFormat
    var mExpandedPosition:Int = -1
    var previousExpandedPosition = -1
    init {
        mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
        mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]
        holder.title.text = item.news
        // show the full news text in a dialog
        holder.itemView.setOnClickListener {
            // The listener closes over this bind's item and is replaced on every rebind, so a tap
            // shows the item last bound to this row.
            activity.alert(item.news, "News") {
                // The OK button only dismisses the dialog; show() builds the dialog and displays
                // it on the activity.
                positiveButton(android.R.string.ok) {dialog -> dialog.dismiss()}
            }.show()
        }
    }

    override fun getItemCount(): Int {
     return data.size
    }

    class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * Found once per row when the holder is created, so each bind only sets the text.
         */
        val title = itemView.findViewById<TextView>(R.id.mHeading)
    }
}
