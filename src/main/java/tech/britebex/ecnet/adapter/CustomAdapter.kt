/*
 * Supplies operator rows to a list or spinner widget built on BaseAdapter. Each row shows the
 * operator name and, when a logo name is present, an image fetched from the admin images path.
 * getView reuses a recycled row when one is passed in, reading its ViewHolder back from the view
 * tag, so the child views are looked up only once per inflated row.
 */
package tech.britebex.ecnet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import tech.britebex.ecnet.R
import tech.britebex.ecnet.extensions.fetchImage
import tech.britebex.ecnet.network.models.Operator

class CustomAdapter(context: Context, private var operators: ArrayList<Operator>) : BaseAdapter() {
    internal var context: Context = context
    internal var inflter: LayoutInflater = LayoutInflater.from(this.context)

    override fun getCount(): Int {
        return operators.size
    }

    override fun getItem(position: Int): Any? {
        return operators[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, cnvView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var convertView = cnvView


        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_image, parent, false)
            holder = ViewHolder(convertView!!)
            convertView.tag = holder
        } else {
            // This cast depends on the tag that was set when the row was first inflated above.
            holder = convertView.tag as ViewHolder
        }


        val item = operators[position]

        // Visibility is set in both branches because a recycled row may have had its icon hidden
        // for an earlier operator. INVISIBLE keeps the icon's space, so names stay in the same
        // place with or without a logo.
        if (item.operatorLogo != null) {
            holder.icon.visibility = View.VISIBLE
            holder.icon.fetchImage(
                    System.getProperty("ecnet.admin_url", "http://admin.topup-service.example/") + "images/operators/" + item.operatorLogo)

        } else {

            holder.icon.visibility = View.INVISIBLE
        }

        holder.itemName.text = item.operatorName

        return convertView
    }

    private inner class ViewHolder(view: View) {
        var itemName: TextView = view.findViewById(R.id.mText)

        var icon: ImageView = view.findViewById(R.id.icon)

    }


}
