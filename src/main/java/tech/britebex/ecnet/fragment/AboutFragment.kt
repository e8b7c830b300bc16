/*
 * Inflates the about layout and fills two text views from Constants. Three buttons hand the
 * website URL, a tel: URI and the phone number to other apps.
 */
package tech.britebex.ecnet.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.sendMessageToWhatsapp

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Contact us: shows the website and phone, and opens the website, the dialer or WhatsApp.
 */
class AboutFragment : Fragment() {

    /**
     * Assigned in onCreateView before any click listener can run.
     */
    private lateinit var viewOfLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewOfLayout = inflater.inflate(R.layout.fragment_about, container, false)
        viewOfLayout.findViewById<TextView>(R.id.mWebsite).text = Constants.WEBSITE
        viewOfLayout.findViewById<TextView>(R.id.mPhone).text = Constants.PHONE
        viewOfLayout.findViewById<Button>(R.id.mOpenWebsite).setOnClickListener {
            // Opens whatever app handles the website URI, normally a browser.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.WEBSITE)))
        }
        viewOfLayout.findViewById<Button>(R.id.mCall).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.PHONE)))
        }
        viewOfLayout.findViewById<Button>(R.id.mWhatsapp).setOnClickListener {
            // Passes an empty message, so only the phone number picks the chat.
            activity!!.sendMessageToWhatsapp("", Constants.PHONE)
        }
        return viewOfLayout
    }
}
