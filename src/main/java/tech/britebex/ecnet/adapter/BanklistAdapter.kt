/*
 * Supplies a list of BankListData to an AdapterView, showing each bank's name in the
 * item_spinner_image row with its icon hidden. Rows are recycled through a ViewHolder kept in each
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package tech.britebex.ecnet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import java.util.ArrayList
import tech.britebex.ecnet.R
import tech.britebex.ecnet.network.models.BankListData

class BanklistAdapter(context: Context, private var listdata: ArrayList<BankListData>) : BaseAdapter() {

    internal var context: Context
    internal var inflter: LayoutInflater

    init {
        this.context = context
        inflter = LayoutInflater.from(this.context)
    }

    override fun getCount(): Int {
        return listdata.size
    }

    /**
     * The index is not checked; an out-of-range index makes ArrayList throw.
     */
    override fun getItem(i: Int): Any? {
        return listdata.get(i)
    }

    /**
     * Every row reports id 0, so ids cannot tell banks apart.
     */
    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(i: Int, v: View?, viewGroup: ViewGroup): View {
        val holder: ViewHolder
        var convertView = v
        // A null view means there is no recycled row, so a new one is inflated and its holder is
        // stored in the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_image, viewGroup, false)
            holder = ViewHolder(convertView!!)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val item = listdata.get(i)

        holder.icon.visibility = View.GONE

        holder.itemName.text = item.bankName

        return convertView
    }

    private inner class ViewHolder(view: View) {
        var itemName:TextView = view.findViewById(R.id.mText)
        var icon:ImageView = view.findViewById(R.id.icon)

    }
}
