/*
 * Lists remitters from a Datum list, showing each one's mobile, id and name, and lets the user
 * pick one through the Send view. The list is kept as given, without a copy. Tapping Send stores
 * that remitter's mobile in private SharedPreferences under
 * Constants.pref_selected_remitternumber. It then starts RemitterDetailsActivity and finishes the
 * hosting MoneyTransferActivity. The intent carries no extras, so the choice travels only through
 * the stored preference.
 */
package tech.britebex.ecnet.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import tech.britebex.ecnet.R
import tech.britebex.ecnet.activity.MoneyTransferActivity
import tech.britebex.ecnet.activity.RemitterDetailsActivity
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.network.models.Datum

class RemitterDetailsAdapter(
    private val data: List<Datum>,
    private var conextactivity: MoneyTransferActivity
) : RecyclerView.Adapter<RemitterDetailsAdapter.MyViewHolder?>() {


    /**
     * Null until the first bind assigns it; a Send click can only happen on a bound row, which is
     * what the !! in the click handler depends on.
     */
    var prefs: SharedPreferences? = null

    public var mExpandedPosition = -1;
    public var previousExpandedPosition = -1;


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_remitter_details, parent, false)
        return MyViewHolder(itemView)
    }

    @SuppressLint("WrongConstant")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Opened again on every bind with the same name and mode, so each row works with the same
        // preference file.
        prefs = conextactivity.getSharedPreferences(
            Constants.Prefs,
            Context.MODE_PRIVATE
        )
        val item = data[position]
        holder.mNumber.text = item.mobile
        // The id goes through toInt() before display, so the row shows it as a plain integer.
        holder.mId.text = item.id.toInt().toString()
        holder.mName.text = item.name

        holder.mSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The inner apply() is called on the Editor. It updates the in-memory preferences
                // at once and writes to disk later, so the next screen can read the value
                // immediately.
                prefs!!.edit().apply {
                    putString(Constants.pref_selected_remitternumber, item.mobile)
                    apply()
                }


                val intent = Intent(conextactivity, RemitterDetailsActivity::class.java)
                conextactivity.startActivity(intent)
                // Finishing removes the list screen from the back stack, so Back from the details
                // screen does not return here.
                conextactivity.finish()
            }
        })
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val mName: TextView
        val mNumber: TextView
        val mId: TextView
        val mSend: TextView
        val mView: TextView

        init {
            mName = itemView.findViewById(R.id.mremittername)
            mNumber = itemView.findViewById(R.id.mRemitternumber)
            mId = itemView.findViewById(R.id.mRemitterId)
            mSend = itemView.findViewById(R.id.mRemitterSend)
            mView = itemView.findViewById(R.id.mRemitterview)
        }
    }


}
