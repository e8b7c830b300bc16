/*
 * Shows a two-page remitter registration flow in a tabbed ViewPager and picks the starting page
 * from a string saved in shared preferences. onCreate must set the content view before the
 * synthetic viewpager_main and tabs_main are used, and it attaches the adapter before binding the
 * tabs so the tabs take their labels from it. setPagerFragment lets other code switch the page by
 * index. Leaving by back or by the up arrow opens MoneyTransferActivity and finishes this
 * activity.
 */
package tech.britebex.ecnet.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import kotlinx.android.synthetic.main.activity_remitter_registration.*
import tech.britebex.ecnet.R
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.fragment.AddRemitterFragment
import tech.britebex.ecnet.fragment.VaidateRemitterFragment

class RemitterRegistrationActivity : AppCompatActivity() {

    var prefs: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remitter_registration)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setTitle("Create Remitter")

        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        prefs = getSharedPreferences(Constants.Prefs, Context.MODE_PRIVATE);
        // Defaults to an empty string when the key is absent; any value other than "identity" or
        // "validate" leaves the pager on its default first page.
        val pref_add_remitterpage = prefs!!.getString(Constants.pref_add_remitterpage,"")

        val fragmentManager = supportFragmentManager
        val pagerAdapter = MyPagerAdapter(fragmentManager, viewpager_main)
        viewpager_main.adapter = pagerAdapter
        tabs_main.setupWithViewPager(viewpager_main)

        // For example, a saved "validate" opens page 1, the validation fragment.
        if(pref_add_remitterpage=="identity"){
            viewpager_main.currentItem = 0
        }else if(pref_add_remitterpage=="validate") {
            viewpager_main.currentItem = 1
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_remitter_registration, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The position goes straight to the ViewPager; the adapter has two pages, so only 0 and 1
     * select a page.
     */
    fun setPagerFragment(position: Int){
        viewpager_main.currentItem = position
    }

   override fun onSupportNavigateUp(): Boolean {
        // Routes the up arrow through onBackPressed so both exits end in MoneyTransferActivity.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, this opens MoneyTransferActivity explicitly, and finish
        // removes this activity.
        startActivity(Intent(this@RemitterRegistrationActivity, MoneyTransferActivity::class.java))
        finish()
    }
    /**

     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    class MyPagerAdapter(fm: FragmentManager, val viewpager_main: ViewPager) : FragmentPagerAdapter(fm) {

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a page; any
         * position other than 0 gives the validation fragment, and with a count of 2 only position
         * 1 reaches that branch.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return when (position) {
                0 -> AddRemitterFragment()
                else  -> VaidateRemitterFragment()
            }
        }

        /**
         * The titles follow the same order as getItem, and setupWithViewPager turns them into the
         * tab labels.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 ->  "Identity"
                else ->"Validate"
            }
        }

        override fun getCount(): Int {
            // Show 2 total pages.
            return 2
        }
    }
}
