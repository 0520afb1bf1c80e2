/*
 * Hosts the home screen's bottom-bar fragments and sends the user from a chosen stock to its
 * detail, from a trade action to order entry, and from a missing broker to broker selection.
 * Fragment factories get callbacks that route a picked symbol to showStockDetail, which puts a
 * StockDetailFragment into home_container on the back stack. Broker selection is started with
 * request code 1002, and onActivityResult answers it by refreshing the linked-brokers list; order
 * screens use request code 2. onCreate and onDestroy pair up around shared state: the EventBus
 * registration, the ButterKnife binding and the coroutine job that seeds the favorites tab.
 */
package com.renbetra.ui.screen.home

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.renbetra.R
import com.renbetra.brokers.BrokerAccounts
import com.renbetra.brokers.BrokerFinder
import com.renbetra.data.repository.NewsRepository
import com.renbetra.data.repository.TabsRepository
import com.renbetra.event.QuoteHolder
import com.renbetra.mvp.data.db.TabItem
import com.renbetra.mvp.data.db.TabRepository
import com.renbetra.mvp.ui.appinfo.AppInfoFragment
import com.renbetra.mvp.ui.chart.buysell.BuySellFragment
import com.renbetra.mvp.ui.login.LoginActivity
import com.renbetra.ui.accountManagement.linkedBrokersFragment.LinkedBrokersFragment
import com.renbetra.ui.open.positions.PositionsFragment
import com.renbetra.ui.orders.PlaceOrderActivity
import com.renbetra.ui.ordersManager.OrdersFragment
import com.renbetra.ui.screen.home.feed.FeedFragment
import com.renbetra.ui.screen.home.listeners.LinkBrokerListener
import com.renbetra.ui.screen.home.listeners.OrdersListener
import com.renbetra.ui.screen.home.listeners.PositionsListener
import com.renbetra.ui.screen.home.listeners.TransactionsListener
import com.renbetra.ui.screen.home.newsletters.optin.NewsletterOptInFragment
import com.renbetra.ui.selectBroker.SelectAvailableBrokerActivity
import com.renbetra.ui.stock.info.StockDetailFragment
import com.renbetra.ui.transactions.TransactionsFragment
import com.renbetra.util.EventBusHelper
import com.renbetra.util.ext.hide
import com.renbetra.util.ext.show
import it.trade.android.sdk.enums.TradeItOrderAction
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScreenHomeActivity : BottomBarActivityBase(), BuySellFragment.OrderActionListener {

    /**
     * Filled by injectScreenHomeActivity in onInitialize, so it may only be read after that call
     * has run.
     */
    @Inject
    lateinit var appDatabase: TabRepository

    @Inject
    lateinit var dataRepository: NewsRepository

    @Inject
    lateinit var tabsRepository: TabsRepository

    interface HomeListener

    private lateinit var unbinder: Unbinder

    private var homeListener : HomeListener? = null

    private val mJob = Job()
    /**
     * Coroutines launched here run on the main thread as children of mJob, so cancelling mJob in
     * onDestroy cancels every one of them.
     */
    private val mScope = CoroutineScope(Dispatchers.Main + mJob)

    private var selectedSymbol: String? = null


    /**
     * The search bar gets the first say: if handleBackPressed returns true, navigation is allowed.
     * Otherwise navigation is blocked while the progress panel is VISIBLE.
     */
    override fun canNavigate(): Boolean =
        when {
            appSearchBar.handleBackPressed() -> true
            else -> {
                val progressShowing = isProgressShowing()
                !progressShowing
            }
        }

    override fun onInitialize() {
        mainApplication.tradeItComponent
                .injectScreenHomeActivity(this)
    }

    /**
     * Counterpart of onInitialize; it drops the component that performed the injection.
     */
    override fun onRelease() {
        mainApplication.releaseTradeItComponent()
    }

    override fun createHomeFragment() = HomeFragment.newInstance(object : HomeFragment.StockDetailCallback {
        override fun onStockSelected(symbol: String, companyName: String) {
            selectedSymbol = symbol
            showStockDetail(symbol, companyName)
        }
    })

    override fun createDashboardFragment(position: Int) = DashboardFragment.create(position, object : DashboardFragment.Callback {
        override fun onSymbolSelected(symbol: String, companyName: String) {
            selectedSymbol = symbol
            showStockDetail(symbol, companyName)
        }
    })

    override fun createPositionsFragment() = PositionsFragment.create(PositionsListener(this), LinkBrokerListener(this))

    override fun createOrdersFragment() = OrdersFragment.newInstance(OrdersListener(this), LinkBrokerListener(this))

    override fun createTransactionsFragment() = TransactionsFragment.create(TransactionsListener(this), LinkBrokerListener(this))

    override fun createFeedFragment() = FeedFragment.create()

    override fun createLinkedBrokersFragment() = LinkedBrokersFragment.newInstance(
            selectOnly = false,
            callback = object : LinkedBrokersFragment.LinkedBrokersCallback {
                override fun setLoading(loading: Boolean) {
                        setProgressVisible(loading)
                }

                override fun onAddBroker() {
                    startBrokerSelection()
                }

                // A null broker or account number is replaced by the not_available text, so the
                // message always has both parts. For example, broker null and account "123" give
                // not_available and "123".
                override fun onAccountSelected(broker: String?,
                                               accountNumber: String?) {
                    val notAvailable = getString(R.string.not_available)

                    val content: String = getString(R.string.auto_change_default_account,
                        if (broker != null) broker else notAvailable, if (accountNumber != null) accountNumber else notAvailable)
                    showMessage2(content)
                }
            }
    )

    override fun createAppInfoFragment() = AppInfoFragment.newInstance()

    override fun createNewsletterOptInFragment() = NewsletterOptInFragment.newInstance()

   /**
    * Only VISIBLE counts as showing; GONE or INVISIBLE both read as not showing.
    */
   private fun isProgressShowing() = findViewById<ConstraintLayout>(R.id.progress_panel).visibility == View.VISIBLE

   fun setProgressVisible(isShow: Boolean) {
       findViewById<ConstraintLayout>(R.id.progress_panel).visibility = if (isShow) View.VISIBLE else View.GONE
   }

   /**
    * Looks the fragment up by its class's simple name. It returns to home only when the found
    * fragment really is a DashboardFragment; otherwise, or when nothing is found, it does nothing.
    */
   private fun resetDashboardIfShown() =
            findFragment(DashboardFragment::class.java.simpleName)?.let {
                if (it is DashboardFragment) {
                    showHome()
                }
            }

    /**
     * The version message is built and set, then the view is hidden, so nothing is displayed.
     */
    private fun initVersionText() {
        val message = getString(R.string.version, "1.4", 80)
        tvVersion.text = message
        /* The version text is not shown */
        tvVersion.setVisibility(View.GONE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape, including undefined, shows the bar again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomNavigationView.hide()
        } else {
            bottomNavigationView.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ButterKnife binds, because binding looks up views in the
        // content view.
        setContentView(R.layout.activity_screen_home)
        unbinder = ButterKnife.bind(this)
        initVersionText()
        setupSearchBar()
        setupToolbar()
        // Selecting the home item at startup puts the user on the home tab first.
        bottomNavigationView.selectedItemId = R.id.action_home
        promptUpdateIfNeeded()

        // Registration lets onReceiveKickoutEvent receive events; it is undone in onDestroy.
        EventBusHelper.INSTANCE.registerActivity(this)

        // Runs on the main scope, but initFavoriteTab switches to the IO dispatcher for its
        // repository calls.
        mScope.launch {
            initFavoriteTab()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.INSTANCE.unregisterActivity(this)
        unbinder.unbind()
        // Cancels the favorites-tab coroutine if it is still running after the activity is gone.
        mJob.cancel()
    }

    private fun setupToolbar() {
       setupBottomNavigation()
       openAccountButton.setOnClickListener { showLinkedBrokers() }
       setSupportActionBar(toolbarHome)
       supportActionBar?.setDisplayHomeAsUpEnabled(false)
   }

   @OnClick
    fun onNavigationClick() {
        // Acts as back only when there is something to leave: a non-empty back stack or a current
        // fragment.
        if (!isBackStackEmpty() || currentFragment != null) {
            onBackPressed()
        }
    }

   override fun onBackPressed() {
       if (appSearchBar.handleBackPressed()) {
           return
       }
       // A shown dashboard is first swapped for home; the default back handling then runs.
       resetDashboardIfShown()
       super.onBackPressed()
    }

    private fun setupSearchBar() {
        appSearchBar.setSearchableInfo(componentName)
        val searchView : AutoCompleteTextView = appSearchBar.searchView.findViewById(R.id.search_src_text)
        searchView.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Both the keyboard's search action and a hardware Enter key-down count as a
                // search. An Enter key-up or any other action returns false, leaving the event to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null &&
                                KeyEvent.KEYCODE_ENTER == event.keyCode &&
                                KeyEvent.ACTION_DOWN == event.action)) {
                    // Sends the search click to the stock search content provider through its call
                    // method, with no argument and no extras.
                    contentResolver.call(
                            Uri.parse("content://com.renbetra.search.stock.provider"),
                            "ACTION_SEARCH_CLICKED", null, null)
                    return true
                }
                return false
            }
            })
        }

    override fun signOut() {
        appCache.clear()
        val intent = Intent(this, LoginActivity::class.java)
        // The new-task and clear-task flags together replace the whole task with the login screen.
        // The "logout" extra marks why login was opened, and finish closes this activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("logout", true)
        startActivity(intent)
        finish() }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (Intent.ACTION_VIEW == intent?.action) {
            // The return value of handleBackPressed is ignored here; the call is made before the
            // detail is shown.
            appSearchBar.handleBackPressed()
            val intentURIData = intent?.dataString
            if (!TextUtils.isEmpty(intentURIData)) {
                // The data string is split on colons, with the symbol first and the company name
                // second. For example, "ABC:Abc Corp" gives symbol "ABC" and company "Abc Corp".
                // Any parts after the second are dropped, and data without a colon is ignored.
                val uriData = intentURIData.orEmpty().split(":")
                if (uriData.size >= 2) {
                    // Switches to the home tab only when another tab is selected, so an already
                    // selected home tab is not re-selected.
                    if (bottomNavigationView.selectedItemId != R.id.action_home) {
                        bottomNavigationView.selectedItemId = R.id.action_home
                    }
                    val symbol = uriData[0]
                    val companyName = uriData[1]
                    showStockDetail(symbol, companyName)
                }
            }
        }
    }

    /**
     * Delivered on the main thread for each QuoteHolder posted while this activity is registered.
     * It opens login in a cleared task and passes the "kickOut" extra instead of "logout".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveKickoutEvent(event: QuoteHolder) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("kickOut", true)
        startActivity(intent)
    }

    fun setHomeListener(listener: HomeListener, linkedBroker: TradeItLinkedBrokerParcelable) {
        this.homeListener = listener
    }

    /**
     * A new StockDetailFragment is created on every call, so the requested symbol, company name
     * and callback are always passed.
     */
    fun showStockDetail(symbol: String, companyName: String) {
        // Closing the detail stops fingerprint listening only when a fragment tagged with
        // HomeFragment's simple name is present.
        val stockDetailFragment =
                StockDetailFragment.newInstance(symbol, companyName, object : StockDetailFragment.StockDetailCallback {
                    override fun onClose() {
                        if (findFragmentByTag(HomeFragment::class.java.simpleName) != null)
                            stopFingerprintListening()
                    }
                })
        // Because the replace goes on the back stack, pressing back returns to whatever
        // home_container showed before.
        replaceFragmentWithBackStack(R.id.home_container, stockDetailFragment, StockDetailFragment::class.java.simpleName)
    }

    private fun startBrokerSelection() {
        // Request code 1002 is the code onActivityResult matches to refresh the linked-brokers
        // list.
        val intent = Intent(baseContext, SelectAvailableBrokerActivity::class.java)
        startActivityForResult(intent, 1002)
    }

    fun setBackArrowVisible(display: Boolean) {
        // A transparent color resource blanks the icon when hidden, rather than hiding the view.
        ivNavMenu.setImageResource(if (display) R.drawable.ic_back_arrow else android.R.color.transparent)
    }

    private fun refreshLinkedBrokers() {
        // Does nothing when no linked-brokers fragment is found under its tag.
        findFragment(LinkedBrokersFragment::class.java.simpleName)?.let {
            if (it is LinkedBrokersFragment) {
                it.refreshLinkedBrokers()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Refreshes on any result code, including cancel. Other request codes, such as 2 from
            // order entry, only reach the default handling.
            1002 -> {
                refreshLinkedBrokers()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    suspend fun initFavoriteTab() {
        withContext(Dispatchers.IO) {
            // Seeds the store only when it has no first tab: a "Favorites" tab with an empty stock
            // list and isFavorite set. Later starts find that tab and save nothing.
            val firstTab = tabsRepository.loadFirstTab()
            if (firstTab == null) {
                val secondTab = TabItem(name = "Favorites", stocks = arrayListOf(), isFavorite = true)
                tabsRepository.saveTab(secondTab)
            }
        }
    }

   fun startTradeOrder(linkedBroker: TradeItLinkedBrokerParcelable, symbol: String,
                        accountNumber: String, orderAction: TradeItOrderAction) {
        val orderEntryIntent = Intent(this, PlaceOrderActivity::class.java)
        // "entryTypeTrade" marks a new trade, as opposed to "entryTypeClose" in
        // startClosePlaceOrder. The order action is passed as its actionValue.
        orderEntryIntent.putExtra("entryType", "entryTypeTrade")
        orderEntryIntent.putExtra("accountNumber", accountNumber)
        orderEntryIntent.putExtra("linkedBroker", linkedBroker)
        orderEntryIntent.putExtra("extraSymbol", symbol)
        orderEntryIntent.putExtra("orderAction", orderAction.actionValue)
        startActivityForResult(orderEntryIntent, 2)
    }

    /** Buy/Sell on a stock's detail: an order on the default account, or the broker selection when none is linked. */
    override fun onOrderAction(action: TradeItOrderAction, symbol: String) {
        // The first broker with a saved user picks the account: its saved account number is used
        // for the order.
        val broker = BrokerFinder.findBrokerWithSavedUser(mainApplication.appComponent.linkedBrokerManager.linkedBrokers, this)
        if (broker == null) startBrokerSelection()
        else startTradeOrder(broker, symbol, BrokerAccounts.getSavedAccountNumber(this, broker), action)
    }

    fun startClosePlaceOrder(linkedBroker: TradeItLinkedBrokerParcelable, symbol: String,
                             accountNumber: String, orderAction: TradeItOrderAction, quantity: Double) {
        val orderEntryIntent = Intent(this, PlaceOrderActivity::class.java)
        orderEntryIntent.putExtra("entryType", "entryTypeClose")
        orderEntryIntent.putExtra("accountNumber", accountNumber)
        orderEntryIntent.putExtra("linkedBroker", linkedBroker)
        orderEntryIntent.putExtra("extraSymbol", symbol)
        orderEntryIntent.putExtra("orderAction", orderAction.actionValue)
        // The quantity is added only when positive, so zero or a negative quantity leaves the
        // extra absent.
        if(quantity > 0)
            orderEntryIntent.putExtra("extraQuantity", quantity)
        startActivityForResult(orderEntryIntent, 2)
    }

    fun onBrokerAccountSelected(linkedBroker: TradeItLinkedBrokerParcelable?, selectAccountNumber: String?) {
        // Intentionally left empty
    }
}
