/*
 * Shows a fixed run of ten item_recent_transaction rows with no backing data. Binding only
 * attaches a click handler to each row's mView, so row text comes from the layout itself. Every
 * tap sends the listener the same "transaction_details" message.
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

import tech.britebex.ecnet.R
import tech.britebex.ecnet.listener.OnFragmentInteractionListener

/**
 * The listener is a plain constructor parameter, kept in mListener by the init block.
 */
class TransactionAdapter(listener: OnFragmentInteractionListener) :
    RecyclerView.Adapter<TransactionAdapter.MyViewHolder?>() {
    private var activity: Activity? = null
    private var tempCounter = 1
    private val mDateParcer =
        SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
    private val mDateFormater =
        SimpleDateFormat("dd MMMM yyyy hh:mm:a", Locale.getDefault())
    private var mListener: OnFragmentInteractionListener


    public var mExpandedPosition = -1;
    public var previousExpandedPosition = -1;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recent_transaction, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * position is never read, so all ten rows behave the same and the listener cannot tell which
     * one was tapped.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.mView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mListener.onFragmentInteraction("transaction_details")
            }
        })
    }

    /**
     * Hard-coded: RecyclerView always shows exactly ten rows, and binds positions 0 to 9.
     */
    override fun getItemCount(): Int {
        return 10
    }

    class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val mView: TextView

        init {
            mView = itemView.findViewById(R.id.mView)
        }
    }

    /**
     * Assigns mListener during construction, so it is set before any row can be bound or clicked.
     */
    init {
        mListener = listener
    }
}
