/*
 * Home screen of the app. On creation it wires the navigation drawer, shows the stored customer
 * name and asks the shared NetworkBuilder for news; only on success does it start the
 * auto-scrolling news strip and build the grid menu from the returned services plus a fixed list.
 * Grid taps and drawer items both open ActionActivity with a "page_name" key, except logout, which
 * clears the session and returns to LauncherActivity. Each return to the screen refreshes the
 * balance, and destruction disposes network work and cancels the news timer.
 */
package tech.britebex.ecnet.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView

import tech.britebex.ecnet.R
import tech.britebex.ecnet.adapter.HomeAdapter
import tech.britebex.ecnet.adapter.NewsAdapter
import tech.britebex.ecnet.constants.Constants
import tech.britebex.ecnet.dbmanage.queryFirst
import tech.britebex.ecnet.extensions.calculateNoOfColumns
import tech.britebex.ecnet.extensions.logout
import tech.britebex.ecnet.listener.OnFragmentInteractionListener
import tech.britebex.ecnet.network.NetworkBuilder
import tech.britebex.ecnet.network.models.LoginRealmModel
import tech.britebex.ecnet.network.models.MainMenuModel

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shared instance fetched on first use; every request made here is preceded by
     * setActivity(this), in both onCreate and onResume.
     */
    private val networkBuilder: NetworkBuilder by lazy { NetworkBuilder.getInstance() }
    private var retry = false
    private var loader = 0
    private var loginData: LoginRealmModel? = null
    /**
     * Kept as a field so onFinish can restart it and onDestroy can cancel it.
     */
    var timer: CountDownTimer? = null

    /**
     * Filled only inside the successful news callback: service entries first, in server order,
     * then commonMenu appended after them.
     */
    var menu: ArrayList<MainMenuModel> = ArrayList()
    /**
     * Third argument is the page key handed to ActionActivity as "page_name"; the "logout" key is
     * intercepted and logs out instead.
     */
    var commonMenu: ArrayList<MainMenuModel> = arrayListOf(
        MainMenuModel("FUND REQUEST", R.drawable.ic_money, "fund_request"),
        MainMenuModel("BILLING HISTORY", R.drawable.ic_billing_history, "wallet"),
        MainMenuModel("COMPLAINT REQUESTS", R.drawable.ic_complaint_report, "complaint_report"),
        MainMenuModel("SEARCH NUMBER", R.drawable.ic_search, "search_number"),
        MainMenuModel("CHANGE PASSWORD", R.drawable.ic_change_password, "change_password"),
        MainMenuModel("HELP", R.drawable.ic_help, "help"),
        MainMenuModel("DAILY REPORT", R.drawable.ic_daily_report, "daily_report"),
        MainMenuModel("CONTACT US", R.drawable.ic_about, "contact_us"),
        MainMenuModel("LOGOUT", R.drawable.ic_logout, "logout")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)

        val drawer = findViewById(R.id.drawer_layout) as DrawerLayout
        val toggle = ActionBarDrawerToggle(
                this, drawer, findViewById(R.id.toolbar) as Toolbar, R.string.navigation_drawer_open, R.string
                .navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        val navigationView = findViewById(R.id.nav_view) as NavigationView
        navigationView.setNavigationItemSelectedListener(this)

        // May yield null when no login record is stored; the safe call below then leaves the name
        // null.
        loginData = LoginRealmModel().queryFirst()
        val cutomerName = loginData?.customername
        // A null or empty customer name falls back to the app name.
        findViewById<TextView>(R.id.mAppName).text = if (cutomerName == null || cutomerName == "") getString(R.string.app_name) else cutomerName

        networkBuilder.setActivity(this)
        findViewById<TextView>(R.id.mAccount).text = "@Rechargehub"
        // On failure nothing further happens, so neither the news strip nor the grid menu is set
        // up.
        networkBuilder.getNews { allGood, news ->
            if (allGood) {
                findViewById<RecyclerView>(R.id.mNewsRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                // news is forced non-null here, relying on allGood being true only with data.
                val adapter = NewsAdapter(ArrayList(news!!.news), this@MainActivity)
                findViewById<RecyclerView>(R.id.mNewsRecyclerView).adapter = adapter
                var k = 0
                // Scrolls the news strip one item every two seconds and restarts itself when finished
                timer = object : CountDownTimer(5 * 60 * 1000, 2000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Posting defers the scroll to the RecyclerView's own message queue rather
                        // than running it inside the timer tick.
                        findViewById<RecyclerView>(R.id.mNewsRecyclerView).post {
                            // k is the next position to show; reaching itemCount spends one tick
                            // resetting to 0 without scrolling. With 3 items, ticks 1 to 3 scroll
                            // to 0, 1, 2, tick 4 resets, and tick 5 scrolls to 0 again; a 5-minute
                            // run at 2 s gives about 150 ticks.
                            if (k < adapter.itemCount)
                                findViewById<RecyclerView>(R.id.mNewsRecyclerView).smoothScrollToPosition(k++)
                            else k = 0
                        }
                    }

                    override fun onFinish() {
                        // Restarting from onFinish makes the cycle endless until onDestroy cancels
                        // the timer.
                        timer!!.start()
                    }
                }
                timer!!.start()
                // Services matching none of the constants add no entry; money transfer services
                // each add a page and its report page.
                for (service in news.services) {
                    when (service.service) {
                        Constants.SERVICES_MOBILE_PREPAID -> menu.add(MainMenuModel(service.serviceName!!, R.drawable.ic_mobile, "mobile"))
                        Constants.SERVICES_DTH -> menu.add(MainMenuModel(service.serviceName!!, R.drawable.ic_dth, "dth"))
                        // Electricity is shown under a fixed "BILL PAYMENT" label instead of the
                        // server's serviceName.
                        Constants.SERVICES_ELECTRICITY -> menu.add(MainMenuModel("BILL PAYMENT", R.drawable.ic_bill, "bill_payment"))
                        Constants.SERVICES_MONEYTRANSFER -> {
                            menu.add(MainMenuModel("MONEY TRANSFER", R.drawable.ic_moneytransfer, "money_transfer"))
                            menu.add(MainMenuModel("MONEY TRANSFER REPORT", R.drawable.ic_moneytransfer, "money_transfer_report"))
                        }
                        Constants.SERVICES_MONEYTRANSFERCHANNEL_3 -> {
                            menu.add(MainMenuModel("MONEY TRANSFER CHANNEL 3", R.drawable.ic_moneytransfer, "money_transfer_ch3"))
                            menu.add(MainMenuModel("MONEY TRANSFER CH3 REPORT", R.drawable.ic_moneytransfer, "money_transfer_ch3_report"))
                        }
                    }
                }
                menu.addAll(commonMenu)
                val noOfColumns = calculateNoOfColumns()
                val mHomeRecyclerview = findViewById<RecyclerView>(R.id.mHomeRecyclerview)
                mHomeRecyclerview.layoutManager = GridLayoutManager(this, noOfColumns)
                // Column width is the integer width / noOfColumns; each cell is 90% of it wide and
                // a third of that high. Example: width 1080 with 3 columns gives 360, so cells are
                // 324 by 108 with an 18 px left margin (5%) and 25 px top and bottom.
                val layoutParams = LinearLayout.LayoutParams(((mHomeRecyclerview.width / noOfColumns).toDouble() * .9).toInt(), (((mHomeRecyclerview.width / noOfColumns).toDouble() * .9) / 3).toInt())
                layoutParams.setMargins(((mHomeRecyclerview.width / noOfColumns).toDouble() * .05).toInt(), 25, 0, 25)
                // Every grid tap comes back through this listener with the entry's page key.
                mHomeRecyclerview.adapter = HomeAdapter(menu, layoutParams, object : OnFragmentInteractionListener {
                    override fun onFragmentInteraction(fragmentName: String, data: Bundle?) {
                        if (fragmentName != "logout") {
                            val intent = Intent(this@MainActivity, ActionActivity::class.java)
                            intent.putExtra("page_name", fragmentName)
                            startActivity(intent)
                        } else {
                            // finish() after starting LauncherActivity removes this screen, so
                            // Back cannot return to it.
                            this@MainActivity.logout()
                            startActivity(Intent(this@MainActivity, LauncherActivity::class.java))
                            finish()
                        }
                    }
                })
            }
        }
    }

    /**
     * Back closes an open drawer first and only leaves the screen when the drawer is already
     * closed.
     */
    override fun onBackPressed() {
        val drawer = findViewById(R.id.drawer_layout) as DrawerLayout
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Drawer items map to page keys that partly differ from the grid: disputes open
     * "existing_complaints" and reports open "transaction_history".
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_fund_request -> {
                val intent = Intent(this, ActionActivity::class.java)
                intent.putExtra("page_name", "fund_request")
                startActivity(intent)
            }
            R.id.nav_billing_history -> {
                val intent = Intent(this, ActionActivity::class.java)
                intent.putExtra("page_name", "wallet")
                startActivity(intent)
            }
            R.id.nav_change_password -> {
                val intent = Intent(this, ActionActivity::class.java)
                intent.putExtra("page_name", "change_password")
                startActivity(intent)
            }
            R.id.nav_help -> {
                val intent = Intent(this, ActionActivity::class.java)
                intent.putExtra("page_name", "help")
                startActivity(intent)
            }
            R.id.nav_disputes -> {
                val intent = Intent(this, ActionActivity::class.java)
                intent.putExtra("page_name", "existing_complaints")
                startActivity(intent)
            }
            R.id.nav_reports -> {
                val intent = Intent(this, ActionActivity::class.java)
                intent.putExtra("page_name", "transaction_history")
                startActivity(intent)
            }
            R.id.nav_contact_us -> {
                val intent = Intent(this, ActionActivity::class.java)
                intent.putExtra("page_name", "contact_us")
                startActivity(intent)
            }
            // Sends plain text through the system chooser so the user picks the receiving app.
            R.id.nav_share -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Complete recharge solution http://www.recharge.example")
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, "Share with"))
            }
            R.id.nav_logout -> {
                logout()
                startActivity(Intent(this, LauncherActivity::class.java))
                finish()
            }
        }

        // The drawer is closed after any item, including ids not matched above, and true marks the
        // item as handled.
        val drawer = findViewById(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Read on every return to this screen, so a recharge made meanwhile shows in the balance.
        networkBuilder.setActivity(this)
        // The balance text changes only when the request succeeds; the returned string is shown as
        // given.
        networkBuilder.getBalance { allGood, data ->
            if (allGood) findViewById<TextView>(R.id.mBalance).text = data
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the onFinish restart loop; the safe call covers the case where
        // news never loaded and no timer exists.
        networkBuilder.disposeAll()
        timer?.cancel()
    }
}
