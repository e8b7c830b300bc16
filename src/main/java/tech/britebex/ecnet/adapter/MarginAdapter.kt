/*
 * Gives a RecyclerView ten rows of the item_margin layout, each shown exactly as inflated, with no
 * data behind them.
 */
package tech.britebex.ecnet.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.text.SimpleDateFormat
import java.util.Locale

import tech.britebex.ecnet.R

class MarginAdapter: RecyclerView.Adapter<MarginAdapter.MyViewHolder>()  {

    private var activity: Activity?= null
    private var tempCounter = 1
    private val mDateParcer = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater = SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    var mExpandedPosition: Int = -1
    var previousExpandedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {


        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_margin, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The count is fixed at ten, so the list always has ten rows and does not depend on any data
     * set.
     */
    override fun getItemCount(): Int {
        return 10
    }

    /**
     * No view is changed here, so a recycled row looks the same as a newly inflated one.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


}
