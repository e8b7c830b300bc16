/*
 * Lists offers in a vertical RecyclerView and picks the adapter by the argument the fragment was
 * built with. One newInstance stores an OfferParentModel under "offer_category_item", shown with
 * OfferAdapter. The other stores a list of Detail under "api/agent/dth-offer", shown with
 * DTHOfferAdapter. The host activity must implement OnFragmentInteractionListener: onAttach keeps
 * it, both adapters receive it, and onDetach clears it.
 */
package tech.britebex.ecnet.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.DTHOfferAdapter
import tech.britebex.ecnet.adapter.OfferAdapter
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.network.models.Detail
import tech.britebex.ecnet.network.models.OfferParentModel

class OfferItemFragment : Fragment() {
    /**
     * Set in onAttach only when the context implements the interface; otherwise listener!! in
     * onCreateView throws.
     */
    private var listener: OnFragmentInteractionListener? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_offer_item, container, false)
        view.findViewById<RecyclerView>(R.id.mRecyclerview).layoutManager =
                LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)

        // arguments!! requires a bundle, as newInstance supplies. Any bundle without the category
        // key is read as the DTH case, so a bundle holding neither key throws at the DTH cast.
        if (arguments!!.getSerializable("offer_category_item") != null) {
            val offerCatItem = arguments!!.getSerializable("offer_category_item") as OfferParentModel
            view.findViewById<RecyclerView>(R.id.mRecyclerview).adapter =
                    OfferAdapter(offerCatItem.offerElementList, listener!!)
        } else {
            val items = arguments!!.getSerializable("api/agent/dth-offer") as ArrayList<Detail>
            view.findViewById<RecyclerView>(R.id.mRecyclerview).adapter =
                    DTHOfferAdapter(items, listener!!)
        }

        return view
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment stops holding the activity once it is detached.
        listener = null
    }


    companion object {
        fun newInstance(offerCatItem: OfferParentModel): OfferItemFragment {
            val fragment = OfferItemFragment()
            val args: Bundle = Bundle()
            args.putSerializable("offer_category_item", offerCatItem)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(dthOffers: ArrayList<Detail>): OfferItemFragment {
            val fragment = OfferItemFragment()
            val args: Bundle = Bundle()
            args.putSerializable("api/agent/dth-offer", dthOffers)
            fragment.arguments = args
            return fragment
        }

    }
}
