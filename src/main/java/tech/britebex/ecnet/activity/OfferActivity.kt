/*
 * Loads mobile or DTH offers, shows them as tabs, and returns the user's choice to the caller.
 * onCreate picks the request from the launching intent's extras and registers this activity with
 * the shared NetworkBuilder. onNetworkRequestCompleted then builds a TabPagerAdapter with one
 * OfferItemFragment per tab. A fragment interaction finishes with RESULT_OK carrying the chosen
 * amount and offers, and back press returns RESULT_CANCELED. The internet listener is attached in
 * onCreate on the circle path and in onResume when retry is set, and is detached in onPause and
 * onDestroy.
 */
package tech.britebex.ecnet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.android.synthetic.main.activity_offer.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.TabPagerAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.extensions.activateInternetListener
import tech.britebex.ecnet.extensions.deactivateInternetListener
import tech.britebex.ecnet.extensions.getTagName
import tech.britebex.ecnet.fragment.OfferItemFragment
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.listener.OnNetworkResponseListener
import tech.britebex.ecnet.listener.RetryListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.Category
import tech.britebex.ecnet.network.models.DTHOfferPojo
import tech.britebex.ecnet.network.models.OfferElement
import tech.britebex.ecnet.network.models.OfferParentModel
import tech.britebex.ecnet.network.models.OffersPojo

class OfferActivity : AppCompatActivity(), OnNetworkResponseListener, RetryListener, OnFragmentInteractionListener {


    /**
     * Copies the "amount" and "offers" strings from the fragment's bundle into a result intent and
     * then finishes. The fragment name is not read, and data must not be null because of the !! on
     * it.
     */
    override fun onFragmentInteraction(fragmentName: String, data: Bundle?) {
        Intent().apply {
            putExtra("amount",data!!.getString("amount"))
            putExtra("offers",data.getString("offers"))
            this@OfferActivity.setResult(Activity.RESULT_OK,this)
            finish()
        }
    }

    private lateinit var circle: String
    private lateinit var operator: String
    /**
     * Read by onRetry and onResume to decide whether to request again; a non-success response sets
     * it to false.
     */
    private var retry = false
    /**
     * Created on first use in onCreate, which also gives it this activity as its context and its
     * request listener.
     */
    private val networkBuilder by lazy {
        NetworkBuilder.getInstance()
    }


    /**
     * Distinct category codes in first-seen order. Because it is a field, codes collected in one
     * call of offersReceived stay in the list for later calls.
     */
    private val arrayList: ArrayList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_offer)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "Offers"
        networkBuilder.setActivity(this)
        networkBuilder.setRequestListener(this)

        // Circle and operator extras select the mobile offers request, and otherwise an
        // operator_code extra selects DTH offers. With neither extra, the activity closes without
        // loading anything.
        if (intent.getStringExtra("circle") != null) {
            circle = intent.getStringExtra("circle")
            operator = intent.getStringExtra("operator")
            networkBuilder.getOffers(operator, circle)
            activateInternetListener(this)
        } else if (intent.getStringExtra("operator_code") != null) {
            networkBuilder.getDTHOffers(intent.getStringExtra("operator_code"))
        } else
            finish()

    }

    /**
     * Dispatches on the request type string, and a type that matches neither branch is ignored.
     */
    override fun onNetworkRequestCompleted(status: Int, type: String, response: Any) {
        if (status == Constants.RESPONSE_SUCCESS) {
            when (type) {
                "http://services.example/api/v2/get-offers" -> {
                    // The mobile response must be a list; any other response is only logged, so no
                    // tabs appear.
                    if (response is List<*>) {
                        val offersPojos = response as ArrayList<OffersPojo>
                        mTabLayout.setupWithViewPager(mViewPager)
                        offersReceived(offersPojos)
                    } else {
                        Log.e(this@OfferActivity.getTagName(), response.toString())
                    }
                }
                "api/agent/dth-offer" -> {
                    // Each DTH plan becomes one tab titled by its plan name, holding a copy of its
                    // details list.
                    val fragmentManager = supportFragmentManager
                    val adapter = TabPagerAdapter(fragmentManager)
                    val offerPojo = response as ArrayList<DTHOfferPojo>
                    mTabLayout.setupWithViewPager(mViewPager)

                    for (details in offerPojo) {
                        adapter.addFragment(OfferItemFragment.newInstance(ArrayList(details.details)), details.planName)
                    }
                    mViewPager.adapter = adapter
                }
            }

        } else
            retry = false
    }


    /**
     * Makes two passes over the same JSON: the first collects distinct category codes, and the
     * second groups offers under each code. For example, offer A with categories X and Y plus
     * offer B with category Y give tab X holding [A] and tab Y holding [A, B].
     */
    private fun offersReceived(offersPojos: ArrayList<OffersPojo>) {
        val fragmentManager = supportFragmentManager
        val adapter = TabPagerAdapter(fragmentManager)

        val mapper = ObjectMapper()
        val typeFactory = mapper.typeFactory

        //getting unique categories
        for (item in offersPojos) {
            // Each offer's categories field is a JSON array string, which is parsed into Category
            // objects.
            val catCollectionType = typeFactory.constructCollectionType(ArrayList::class.java, Category::class.java)
            val categories = mapper.readValue<ArrayList<Category>>(item.categories, catCollectionType)
            for (category in categories) {
                if (!arrayList.contains(category.categoryCode)) {
                    arrayList.add(category.categoryCode)
                }
            }
        }

        val offerParentModels: ArrayList<OfferParentModel> = ArrayList()
        //sorting data into various categories
        for (category in arrayList) {
            val miniList: ArrayList<OfferElement> = ArrayList()
            for (item in offersPojos) {
                val catCollectionType = typeFactory.constructCollectionType(ArrayList::class.java, Category::class.java)
                val categories: ArrayList<Category> = mapper.readValue(item.categories, catCollectionType)
                for (categ in categories) {
                    if (category == categ.categoryCode) {
                        // Text fields are trimmed, and a blank validity is shown as "Unlimited".
                        miniList.add(OfferElement(item.smalldescription.trim(), item.largedescription.trim(), item.price.trim(), if (item.validity.trim() == "") "Unlimited" else item.validity.trim(), item))
                    }
                }
            }
            // An offer whose short description matches an earlier one in this category is kept
            // only once.
            val set = removeDuplicate(miniList)
            offerParentModels.add(OfferParentModel(category, set.toCollection(ArrayList())))
        }


        for (offerParentModel in offerParentModels) {
            adapter.addFragment(OfferItemFragment.newInstance(offerParentModel), offerParentModel.offerName)
        }

        mViewPager.adapter = adapter
    }


    /**
     * Requests mobile offers again only when internet was unavailable or retry is set; operator
     * and circle are assigned only on the circle path in onCreate.
     */
    override fun onRetry(bundle: Bundle?) {
        if (bundle?.getInt("status") == Constants.RESPONSE_INTERNET_UNAVAILABLE || retry) {
            networkBuilder.getOffers(operator, circle)
        }
    }


    /**
     * Keeps the first element for each short description and preserves the order, because
     * HashSet.add returns false for a repeat. For example, descriptions a, b, a give the first a
     * and then b.
     */
    private fun removeDuplicate(list: List<OfferElement>): List<OfferElement> {
        val newList = ArrayList<OfferElement>()
        val mySet = HashSet<String>()
        for (item in list) {
            if (mySet.add(item.shortDesc)) {
                newList.add(item)
            }
        }
        return newList
    }

    override fun onBackPressed() {
        // Sets the cancelled result before the default back handling finishes the activity.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        deactivateInternetListener()
    }

    override fun onResume() {
        super.onResume()

        // Reattaches the listener removed in onPause only when retry is set.
        if (retry) {
            activateInternetListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        networkBuilder.disposeAll()
        deactivateInternetListener()
    }
}
