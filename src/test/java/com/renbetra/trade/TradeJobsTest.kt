/*
 * Drives the app's broker screens under Robolectric against a local TradeIt broker server, the
 * app's backend and a stream server, all started once per class. Before each test the SDK is
 * repointed at the broker server, and after it the SDK's queue is drained and every launched
 * screen is destroyed. Helpers link the Dummy broker through the OAuth redirect flow, place orders
 * through the SDK's preview and place steps, and read orders or positions back from the broker.
 * Tests tap through real activities and fragments, then assert both what the screens show and the
 * state the broker reports. Results arrive on the main looper, so every wait idles it.
 */
package com.renbetra.trade

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.renbetra.brokers.BrokerAccounts
import org.robolectric.shadows.ShadowDialog
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.BaseApplication
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.ui.authenticate.AuthenticateActivity
import com.renbetra.ui.selectBroker.LinkBrokerSuccessFragment
import com.renbetra.ui.selectBroker.SelectAvailableBrokerActivity
import com.renbetra.ui.webview.WebViewActivity
import it.trade.android.sdk.TradeItConfigurationBuilder
import it.trade.android.sdk.TradeItEnvironment
import it.trade.android.sdk.TradeItSDK
import it.trade.server.TradeItBrokerServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.widget.Button
import com.renbetra.ui.transactions.TransactionDetailsFragment
import com.squareup.picasso.Picasso
import backend.BackendServer
import backend.StreamServer
import android.app.Service
import com.google.gson.Gson
import com.renbetra.model.service.Endpoints
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.stock.info.StockDetailFragment
import it.trade.android.sdk.enums.TradeItOrderAction
import it.trade.android.sdk.enums.TradeItOrderExpirationType
import it.trade.android.sdk.enums.TradeItOrderPriceType
import it.trade.android.sdk.model.TradeItOrderParcelable
import it.trade.android.sdk.model.TradeItPlaceStockOrEtfOrderResponseParcelable
import it.trade.android.sdk.model.TradeItPreviewStockOrEtfOrderResponseParcelable
import it.trade.android.sdk.model.orderstatus.TradeItOrderStatusParcelable
import org.junit.Assert.assertNotNull
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renbetra.auth.storage.SharedPreferencesStore
import java.time.Duration
import org.junit.Assert.assertNotEquals
import androidx.appcompat.widget.SearchView
import com.renbetra.ui.search.symbol.SearchSymbolActivity
import com.renbetra.ui.select.place.order.detail.SelectPlaceOrderDetailActivity
import android.widget.ListView
import android.view.MenuItem
import org.robolectric.shadows.ShadowToast
import android.widget.Spinner
import com.renbetra.ui.orders.PlaceOrderActivity
import com.renbetra.ui.orders.PlaceOrderCompleteActivity
import com.renbetra.ui.orders.account.selections.AccountsSelectionFragment
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.android.sdk.model.TradeItPositionParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.TradeItSecurityQuestion
import it.trade.model.callback.TradeItCallback
import it.trade.model.callback.TradeItCallbackWithSecurityQuestionImpl
import org.junit.Before
import org.junit.Test
import androidx.fragment.app.DialogFragment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/** The broker trading jobs through the real screens against the TradeIt broker stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TradeJobsTest {
    companion object {
        /**
         * Each server takes a free port. The stream server is built on the backend, so it starts
         * after the backend and stops before it.
         */
        private val server = TradeItBrokerServer.start(0)
        private val backend = BackendServer.start(0)
        private val streams = StreamServer.start(backend, 0)

        @JvmStatic @AfterClass
        fun stop() {
            server.stop()
            // Later test classes' stream servers name themselves only where none is named.
            if (System.getProperty("backend.ws") == streams.url()) System.clearProperty("backend.ws")
            streams.stop()
            backend.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Every controller launched in a test is recorded here, so close can destroy the screens that
     * are still alive.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /**
     * The controller is recorded before setup, so a screen whose start-up fails is still closed
     * after the test. Setup takes the activity through create, start and resume.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)) =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup()

    @Before
    fun pointAtServer() {
        com.renbetra.forgetEventBus()
        // The application's builder, which the SDK and the app's TradeIt graphs (market data: quotes, symbol lookup) take.
        val builder = BaseApplication::class.java.getDeclaredField("configurationBuilder").apply { isAccessible = true }.get(app)
        // The environment field is private, so reflection swaps in one built on the broker
        // server's base URL. This must happen before configure below, which hands the builder to
        // the SDK.
        TradeItConfigurationBuilder::class.java.getDeclaredField("environment").apply { isAccessible = true }.set(builder, TradeItEnvironment(server.baseUrl))
        TradeItSDK.configure(builder as TradeItConfigurationBuilder)
    }

    /**
     * The SDK sends every test's requests in turn from one thread: once a last one is answered, so are all earlier ones,
     * here and not in the next test (whose application points the SDK at the app's own server until pointAtServer).
     * Then the screens close, so their polls stop.
     */
    @After
    fun close() {
        var answered = false
        // Listing the available brokers is used only as a final request. Its answer arriving means
        // every earlier request has been answered too.
        TradeItSDK.getLinkedBrokerManager().getAvailableBrokers(callback { answered = true })
        await("the SDK's last answer") { answered.takeIf { it } }
        // The pause, stop and destroy order matches the activity lifecycle, and screens that a
        // test already finished are skipped.
        screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // Runs whatever the destroyed screens posted, so it cannot leak into the next test.
        shadowOf(getMainLooper()).idle()
    }

    /** Idles the main looper until the condition holds (SDK answers arrive there from its thread). */
    private fun <T> await(what: String, value: () -> T?): T {
        // Up to 200 rounds of 25 ms, roughly 5 s plus idling time, before the test fails and names
        // what it waited for.
        repeat(200) {
            shadowOf(getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The broker's login page as a browser would open it: its redirect back to the app. */
    private fun browse(url: String): Uri {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the broker's Location header is read instead of fetched.
        // That header holds the redirect back into the app, with the OAuth verifier in it.
        connection.instanceFollowRedirects = false
        return Uri.parse(connection.getHeaderField("Location"))
    }

    @Test
    fun linkBrokerWithSecurityQuestion() {
        val select = launch(SelectAvailableBrokerActivity::class.java).get()
        val list = select.findViewById<RecyclerView>(R.id.select_broker_rcv)
        // Robolectric does not lay out the list by itself, so each poll measures and lays it out
        // until the broker list has loaded and row 1 is bound.
        val row = await("brokers") { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.findViewHolderForAdapterPosition(1) }
        row.itemView.findViewById<TextView>(R.id.tv_broker_name).performClick()
        // Tapping a broker starts the login screen for a result.
        val authIntent = await("login popup") { shadowOf(select).nextStartedActivityForResult }.intent
        assertEquals(AuthenticateActivity::class.java.name, authIntent.component!!.className)

        val auth = launch(AuthenticateActivity::class.java, authIntent)
        // The login screen opens a web view on the broker's login URL, and the test follows that
        // URL outside the web view.
        val web = shadowOf(auth.get()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        val redirect = browse(web.getStringExtra(WebViewActivity.getUrlKey())!!)
        // The redirect is delivered as a VIEW intent, as a browser would hand it back to the app.
        auth.newIntent(Intent(Intent.ACTION_VIEW, redirect))

        // Dummy with a security question: a wrong answer asks again, the right one logs in.
        for (answer in listOf("tom", "Rex")) {
            // Only a dialog that is still showing counts. Dismissing each one after answering
            // makes the next round wait for the new question instead of finding the old one.
            val dialog = await("security question") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog }
            dialog.findViewById<View>(android.R.id.content)!!.findFirst(EditText::class.java)!!.setText(answer)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            dialog.dismiss()
        }
        val activity = auth.get()
        val success = await("link success") { activity.supportFragmentManager.findFragmentByTag(LinkBrokerSuccessFragment::class.java.simpleName) }
        assertEquals(activity.getString(R.string.login_success_broker, "DummySecurity"),
            success.requireView().findViewById<TextView>(R.id.login_broker_success_tv).text.toString())
        // Linking leaves exactly one linked broker, and its first account becomes the saved
        // account number.
        val linked = app.appComponent.linkedBrokerManager.linkedBrokers.single()
        assertEquals(linked.accounts[0].accountNumber, BrokerAccounts.getSavedAccountNumber(activity, linked))
        success.requireView().findViewById<View>(R.id.login_broker_success_btn).performClick()
        // The success button closes the login screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** Links the Dummy broker through the SDK as the login screens do, and logs in to it. */
    private fun linkDummy(): TradeItLinkedBrokerParcelable {
        val manager = app.appComponent.linkedBrokerManager
        var url: String? = null
        var linked: TradeItLinkedBrokerParcelable? = null
        var accounts: List<*>? = null
        // Each step answers on the main looper, so every callback only stores its value and await
        // collects it.
        manager.getOAuthLoginPopupUrl("Dummy", "renbetra://tradeit", callback { url = it })
        val verifier = browse(await("url") { url }).getQueryParameter("oAuthVerifier")
        manager.linkBrokerWithOauthVerifier("Dummy", verifier, callback { linked = it })
        // Dummy asks no security question, so an error or a question fails the test.
        await("link") { linked }.authenticate(object : TradeItCallbackWithSecurityQuestionImpl<MutableList<TradeItLinkedBrokerAccountParcelable>>() {
            override fun onSuccess(result: MutableList<TradeItLinkedBrokerAccountParcelable>?) { accounts = result }
            override fun onError(error: TradeItErrorResult?) = throw AssertionError(error?.shortMessage)
            override fun onSecurityQuestion(securityQuestion: TradeItSecurityQuestion?) = throw AssertionError()
        })
        await("accounts") { accounts }
        // Sets the account that other tests expect as the default. It is called here because this
        // path bypasses the login screens.
        BrokerAccounts.ensureDefaultAccount(app, linked!!)
        return linked!!
    }

    /** The account's orders as the broker has them now; one request, answered before the next is sent. */
    private fun orders(account: TradeItLinkedBrokerAccountParcelable): List<TradeItOrderStatusParcelable> {
        var statuses: List<TradeItOrderStatusParcelable>? = null
        account.refreshOrdersStatus(callback { statuses = it })
        return await("orders") { statuses }
    }

    /**
     * Adapts a lambda to the SDK callback. Any SDK error fails the test with the broker's short
     * message.
     */
    private fun <T> callback(onSuccess: (T) -> Unit) = object : TradeItCallback<T> {
        override fun onSuccess(result: T) = onSuccess(result)
        override fun onError(error: TradeItErrorResult?) = throw AssertionError(error?.shortMessage)
    }

    /**
     * Opens the order screen on the broker's first account, with the symbol and action passed as
     * extras.
     */
    private fun placeOrderScreen(broker: TradeItLinkedBrokerParcelable, symbol: String, action: String) =
        launch(PlaceOrderActivity::class.java, Intent(app, PlaceOrderActivity::class.java)
            .putExtra("linkedBroker", broker).putExtra("accountNumber", broker.accounts[0].accountNumber)
            .putExtra("extraSymbol", symbol).putExtra("orderAction", action)).get()

    /**
     * Measures and lays the list out on every poll, 4000 px tall so lower rows are bound too,
     * until the row at the position exists.
     */
    private fun RecyclerView.row(position: Int) =
        await("row $position") { measure(0, 0); layout(0, 0, 1000, 4000); findViewHolderForAdapterPosition(position) }.itemView

    @Test
    fun placeLimitBuyOnAnotherAccountThroughPreview() {
        val broker = linkDummy()
        val screen = placeOrderScreen(broker, "AAPL", "buy")
        // The account selection: the second account of the broker (row 0 is the broker's header).
        screen.findViewById<View>(R.id.account_edit).performClick()
        val tag = AccountsSelectionFragment::class.java.simpleName
        val selection = await("account selection") { screen.supportFragmentManager.findFragmentByTag(tag) }
        // A second tap while the selection is open must not stack a second fragment.
        screen.findViewById<View>(R.id.account_edit).performClick()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is AccountsSelectionFragment })
        // Row 1 is the first account and row 2 is the second, which is the one chosen.
        selection.requireView().findViewById<RecyclerView>(R.id.accounts_rcv).row(2).performClick()
        shadowOf(getMainLooper()).idle()
        // Choosing an account closes the selection but keeps the order screen open.
        assertNull(screen.supportFragmentManager.findFragmentByTag(tag))
        assertFalse(screen.isFinishing)
        assertEquals("Dummy : Retirement IRA", screen.findViewById<TextView>(R.id.account_name).text.toString())

        val review = screen.findViewById<Button>(R.id.review_order)
        screen.findViewById<Spinner>(R.id.order_market_type).setSelection(1) // Limit
        shadowOf(getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.order_limit_price_ed).setText("190")
        // Review stays disabled while the share count is 0, and 3 shares enable it.
        screen.findViewById<EditText>(R.id.order_shares).setText("0")
        assertFalse(review.isEnabled)
        screen.findViewById<EditText>(R.id.order_shares).setText("3")
        assertTrue(review.isEnabled)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.place_order_preview_root).visibility)
        review.performClick()
        await("preview") { screen.findViewById<View>(R.id.place_order_preview_root).takeIf { it.visibility == View.VISIBLE } }
        // Only the whole part is compared, in case the preview prints the count with decimals.
        assertEquals("3", screen.findViewById<TextView>(R.id.order_shares_tv).text.toString().substringBefore('.'))
        screen.findViewById<View>(R.id.place_order_btn).performClick()
        val complete = await("complete screen") { shadowOf(screen).nextStartedActivity }
        assertEquals(PlaceOrderCompleteActivity::class.java.name, complete.component!!.className)
        // Placing the order opens the complete screen and finishes the order screen.
        assertTrue(screen.isFinishing)
        var positions: List<TradeItPositionParcelable>? = null
        // The order was placed on the second account, which now holds exactly one position.
        broker.accounts[1].refreshPositions(callback { positions = it })
        assertEquals("AAPL", await("positions") { positions }.single().symbol)
    }

    /** An order sent straight through the SDK (as PlaceOrderActivity does); its number. */
    private fun order(account: TradeItLinkedBrokerAccountParcelable, symbol: String, shares: Double, limit: Double): String {
        var preview: TradeItPreviewStockOrEtfOrderResponseParcelable? = null
        var placed: TradeItPlaceStockOrEtfOrderResponseParcelable? = null
        val order = TradeItOrderParcelable(account, symbol).apply {
            action = TradeItOrderAction.BUY; quantity = shares; priceType = TradeItOrderPriceType.LIMIT
            expiration = TradeItOrderExpirationType.GOOD_UNTIL_CANCELED; limitPrice = limit
        }
        // Placing needs the preview's order id, so the preview must be answered before the place
        // request is sent.
        order.previewOrder(callback { preview = it })
        order.placeOrder(await("preview") { preview }.orderId, callback { placed = it })
        return await("placed") { placed }.orderNumber
    }

    private fun homeScreen(): ScreenHomeActivity {
        // The splash screen's job: the app's endpoints, which the home screen's REST APIs are built on.
        // Picasso's own start-up provider is not in the app's manifest under Robolectric.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(app).build()) }
        // The endpoints are read from the backend and set on the session before the home screen is
        // launched.
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
        return launch(ScreenHomeActivity::class.java).get()
    }

    /** The home screen's More menu item, as the user picks it. */
    private fun homeMenu(itemId: Int): ScreenHomeActivity {
        val home = homeScreen()
        // Selecting More opens a popup whose ListView holds the menu items.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigate).selectedItemId = R.id.action_more
        val menu = shadowOf(app).latestPopupWindow.contentView.findFirst(ListView::class.java)!!
        // single fails the test unless exactly one item has the requested id.
        val position = (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as MenuItem).itemId == itemId }
        // The click goes through the list's item listener with a view taken from its adapter, as a
        // real tap would.
        menu.performItemClick(menu.adapter.getView(position, null, menu), position, 0)
        shadowOf(getMainLooper()).idle()
        return home
    }

    /** Taps an accounts-screen icon and says yes to the confirmation it asks. */
    private fun tapAndConfirm(icon: View) {
        icon.performClick()
        shadowOf(getMainLooper()).idle()
        // The confirmation may be an AppCompat or a framework AlertDialog, so both kinds are
        // handled. Anything else fails the cast.
        when (val confirm = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> (confirm as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    @Test
    fun ordersListAndSwipeToCancelAnOpenOrderButNotAFilledOne() {
        val account = linkDummy().accounts[0]
        // A buy at limit 5 stays open. The buy of 2 at limit 50 fills once the price drops to 49.
        val open = order(account, "F", 10.0, 5.0)
        val filling = order(account, "KO", 2.0, 50.0)
        val home = homeMenu(R.id.action_orders)
        val list = home.findViewById<RecyclerView>(R.id.fragment_order_rcv)
        // Three items means both orders plus at least one section header.
        await("orders") { list.adapter?.takeIf { it.itemCount >= 3 } }
        // Finds the row whose hidden cancel button is tagged with the order number, binding each
        // row on the way, and taps the button.
        fun cancel(orderNumber: String) = (0 until list.adapter!!.itemCount).map { list.row(it) }
            .single { it.findViewById<View>(R.id.hidden_buttons)?.getTag(R.id.tag_value) == orderNumber }
            .findViewById<View>(R.id.hidden_buttons).performClick()
        cancel(open)
        // Each poll sends a fresh orders request, until the broker reports the order as CANCELED.
        await("canceled") { orders(account).takeIf { s -> s.any { it.orderNumber == open && it.orderStatus == "CANCELED" } } }
        // The KO order fills at the broker before the user's cancel arrives: the broker refuses it.
        server.setPrice("KO", 49.0)
        cancel(filling)
        await("filled") { orders(account).takeIf { s -> s.any { it.orderNumber == filling && it.orderStatus == "FILLED" } } }
        // The broker's refusal may surface as a toast or a dialog, and either one passes.
        assertNotNull(await("refusal") { ShadowToast.getLatestToast() ?: ShadowDialog.getLatestDialog() })
    }

    @Test
    fun accountsChooseTheDefaultAccountAndUnlink() {
        val broker = linkDummy()
        val home = homeMenu(R.id.action_accounts)
        val list = home.findViewById<RecyclerView>(R.id.rv_linked_brokers)
        // Row 0 is the broker header, so row 2 is the second account. Tapping it saves that
        // account as the default.
        list.row(2).performClick()
        assertEquals(broker.accounts[1].accountNumber, BrokerAccounts.getSavedAccountNumber(app, broker))
        // The unlink icon sits on the broker's header row and asks for confirmation first.
        tapAndConfirm(list.row(0).findViewById(R.id.iv_unlink))
        await("unlinked") { app.appComponent.linkedBrokerManager.linkedBrokers.takeIf { it.isEmpty() } }
    }

    @Test
    fun accountsShowTheBuyingPowerLabelOnceAndTodaysBalanceTime() {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the device's clock shows today
        var refreshed: TradeItLinkedBrokerAccountParcelable? = null
        linkDummy().accounts[0].refreshBalance(callback { refreshed = it }) // as the login screen does once linked
        await("balance") { refreshed }
        val list = homeMenu(R.id.action_accounts).findViewById<RecyclerView>(R.id.rv_linked_brokers)
        val balance = list.row(1).findViewById<TextView>(R.id.tv_account_description).text.toString()
        // The balance text must start with the label, and the label must not appear again at any
        // later index.
        assertTrue(balance, balance.startsWith("Buying power : $") && balance.indexOf("Buying power", 1) < 0)
        // The time shown must be the refreshed balance's update time, formatted by DateFormats.
        assertTrue(balance, balance.endsWith("(as of ${com.renbetra.util.DateFormats.formatTime(refreshed!!.balanceLastUpdated!!)})"))
    }

    @Test
    fun closingAPositionOpensAPrefilledSellOrder() {
        linkDummy() // its first account holds 10 NRTH from before
        val home = homeMenu(R.id.action_positions)
        val list = home.findViewById<RecyclerView>(R.id.positions_rcv)
        // Waits until the positions list has loaded before binding row 0.
        val row = await("positions") { list.adapter?.takeIf { it.itemCount > 0 }?.let { list.row(0) } }
        assertEquals("NRTH", row.findViewById<TextView>(R.id.cell_position_symbol).text.toString())
        row.findViewById<View>(R.id.tv_cancel_position).performClick()
        val close = shadowOf(home).nextStartedActivity
        // Closing a position starts the order screen with a close entry type.
        assertEquals("entryTypeClose", close.getStringExtra("entryType"))
        val screen = launch(PlaceOrderActivity::class.java, close).get()
        // The share count is prefilled with the 10 shares held, and the account picker is hidden.
        assertEquals("10", screen.findViewById<EditText>(R.id.order_shares).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.account_edit).visibility)
        assertTrue(screen.findViewById<TextView>(R.id.tv_title_toolbar_trade).text.startsWith("SELL"))
        assertTrue(screen.findViewById<View>(R.id.review_order).isShown) // the way on to the preview
    }

    @Test
    fun buyAndSellOnAStocksDetailOpenItsOrderOnTheDefaultAccountOnceABrokerIsLinked() {
        val home = homeScreen()
        // The second argument is passed empty.
        home.showStockDetail("BLUE", "")
        val detail = await("detail") { home.supportFragmentManager.findFragmentByTag(StockDetailFragment::class.java.simpleName)?.view }
        await("company profile") { detail.findViewById<TextView>(R.id.company_description).text.takeIf { it.startsWith("Bluefin") } }
        // The ask price comes from the broker's quote for the symbol.
        await("broker's quote") { detail.findViewById<TextView>(R.id.order_ask_price).text.takeIf { it == "61.70" } }
        // With no broker linked yet, Buy leads to broker selection instead of an order.
        detail.findViewById<View>(R.id.order_buy).performClick()
        assertEquals(SelectAvailableBrokerActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        linkDummy()
        // Once Dummy is linked, Buy and Sell each open an order titled with the action and symbol,
        // on the account named Individual Brokerage.
        for ((button, title) in listOf(R.id.order_buy to "BUY BLUE", R.id.order_sell to "SELL BLUE")) {
            detail.findViewById<View>(button).performClick()
            val screen = launch(PlaceOrderActivity::class.java, shadowOf(home).nextStartedActivity).get()
            assertEquals(title, screen.findViewById<TextView>(R.id.tv_title_toolbar_trade).text.toString())
            assertEquals("Dummy : Individual Brokerage", screen.findViewById<TextView>(R.id.account_name).text.toString())
        }
    }

    @Test
    fun transactionsListOpensDetails() {
        val broker = linkDummy()
        // The order gives the account a transaction for the list to show.
        order(broker.accounts[0], "F", 4.0, 13.0)
        val home = homeMenu(R.id.action_transaction)
        val list = home.findViewById<RecyclerView>(R.id.transaction_history_rcv)
        val row = await("transactions") { list.adapter?.takeIf { it.itemCount > 0 }?.let { list.row(0) } }
        row.findViewById<View>(R.id.cell_transaction_root).performClick()
        shadowOf(getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag(TransactionDetailsFragment::class.java.simpleName))
    }

    @Test
    fun relinkABrokerFromTheAccountsScreen() {
        val broker = linkDummy()
        // The token from before the relink, kept to check that it changes.
        val token = broker.linkedLogin.userToken
        val home = homeMenu(R.id.action_accounts)
        tapAndConfirm(home.findViewById<RecyclerView>(R.id.rv_linked_brokers).row(0).findViewById(R.id.iv_relink))
        // Relinking asks the broker for an updated token through the same login popup as linking.
        val authIntent = await("token update popup") { shadowOf(home).nextStartedActivityForResult }.intent
        val auth = launch(AuthenticateActivity::class.java, authIntent)
        val web = shadowOf(auth.get()).nextStartedActivity
        auth.newIntent(Intent(Intent.ACTION_VIEW, browse(web.getStringExtra(WebViewActivity.getUrlKey())!!)))
        await("link success") { auth.get().supportFragmentManager.findFragmentByTag(LinkBrokerSuccessFragment::class.java.simpleName) }
        // The same login, with the new token the broker gave it.
        val relinked = app.appComponent.linkedBrokerManager.linkedBrokers.single()
        assertEquals(broker.linkedLogin.userId, relinked.linkedLogin.userId)
        assertNotEquals(token, relinked.linkedLogin.userToken)
    }

    @Test
    fun aRelinkThatTheBrokerRefusesIsShownAndLeavesTheAccountsScreenUsable() {
        val login = linkDummy().linkedLogin
        // The broker drops the login (unlinked from another device).
        val http = URL(server.baseUrl + "api/v1/unlink").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write("""{"apiKey":"k","userId":"${login.userId}","userToken":"${login.userToken}"}""".toByteArray()) }
        // Reading the response is what sends the request and waits for the broker to answer.
        http.inputStream.close()
        val home = homeMenu(R.id.action_accounts)
        tapAndConfirm(home.findViewById<RecyclerView>(R.id.rv_linked_brokers).row(0).findViewById(R.id.iv_relink))
        // The refusal is a dialog fragment under the accounts fragment. The wait ends once exactly
        // one child fragment is there.
        val refusal = await("refusal") { home.supportFragmentManager.findFragmentByTag("LinkedBrokersFragment")!!.childFragmentManager.fragments.singleOrNull() as DialogFragment? }
        assertEquals("The broker login is no longer linked; link the broker again", refusal.dialog!!.findViewById<TextView>(android.R.id.message).text.toString())
        // The progress panel is hidden again, so the screen can still be used.
        assertEquals(View.GONE, home.findViewById<View>(R.id.progress_panel).visibility)
    }

    @Test
    fun newOrderFromTheAccountPickerThroughTheBrokersSymbolLookup() {
        val broker = linkDummy()
        val picker = launch(SelectPlaceOrderDetailActivity::class.java, Intent(app, SelectPlaceOrderDetailActivity::class.java)
            .putExtra("linkedBroker", broker).putExtra("newOrder", true)).get()
        // The assertion below shows that row 1 of this list is the second account, so the list has
        // no header row.
        picker.findViewById<RecyclerView>(R.id.broker_account_rcv).row(1).findViewById<View>(R.id.cell_account_root).performClick()
        val searchIntent = shadowOf(picker).nextStartedActivity
        assertEquals(broker.accounts[1].accountNumber, searchIntent.getStringExtra("accountNumber"))
        val search = launch(SearchSymbolActivity::class.java, searchIntent).get()
        // Typing without submitting starts a lookup on the broker.
        search.findViewById<SearchView>(R.id.search_view).setQuery("micro", false)
        val list = search.findViewById<RecyclerView>(R.id.symbol_rcv)
        await("lookup") { list.adapter?.takeIf { it.itemCount > 0 } }
        // A letter typed and erased within the lookup's 300 ms asks for the same text again, which is shown again.
        search.findViewById<SearchView>(R.id.search_view).setQuery("microx", false)
        search.findViewById<SearchView>(R.id.search_view).setQuery("micro", false)
        val row = await("lookup again") { list.adapter?.takeIf { it.itemCount > 0 }?.let { list.row(0) } }
        // The repeated query shows a single match again.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("MSFT", row.findViewById<TextView>(R.id.cell_symbol).text.toString())
        row.findViewById<View>(R.id.cell_root).performClick()
        val orderIntent = shadowOf(search).nextStartedActivity
        assertEquals(PlaceOrderActivity::class.java.name, orderIntent.component!!.className)
        val screen = launch(PlaceOrderActivity::class.java, orderIntent).get()
        // The order screen opens on the account picked at the start.
        assertEquals("Dummy : Retirement IRA", screen.findViewById<TextView>(R.id.account_name).text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.place_order_symbol).text.startsWith("MSFT"))
    }

    @Test
    fun anOptionPickerRecreatedByTheSystemStillReturnsTheChoice() {
        val picker = launch(SelectPlaceOrderDetailActivity::class.java, Intent(app, SelectPlaceOrderDetailActivity::class.java).putExtra("orderAction", "buy"))
        // The activity is destroyed and rebuilt as the system would do it, and the choice must
        // still reach the rebuilt screen's result.
        picker.recreate()
        // Row 1 of the action options is "sell".
        picker.get().findViewById<RecyclerView>(R.id.variable_rcv).row(1).findViewById<View>(R.id.cell_root).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).resultCode)
        assertEquals("sell", shadowOf(picker.get()).resultIntent.getStringExtra("orderAction"))
    }

    /**
     * The count includes section headers. For example, one open order gives 2 items: its header
     * and its row.
     */
    private fun ordersScreen(account: TradeItLinkedBrokerAccountParcelable, count: Int): RecyclerView {
        val list = homeMenu(R.id.action_orders).findViewById<RecyclerView>(R.id.fragment_order_rcv)
        await("orders") { list.adapter?.takeIf { it.itemCount == count } }
        return list
    }

    @Test
    fun refreshingOrdersAgainRightAfterALoadIsThrottledWithWhenDataIsBack() {
        val account = linkDummy().accounts[0]
        order(account, "F", 1.0, 5.0)
        val list = ordersScreen(account, 2)
        // The user pulls the list down to refresh it.
        val swipe = list.rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Takes the wait in seconds from the toast, then checks that the whole toast matches the
        // string resource filled with that number.
        val seconds = Regex("\\d+").find(ShadowToast.getTextOfLatestToast())!!.value.toInt()
        assertEquals(app.getString(R.string.data_available_alert, seconds), ShadowToast.getTextOfLatestToast())
        assertTrue("$seconds s", seconds in 10..60)
        // The throttled refresh must not leave the spinner running.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun openOrdersRefreshEvery15Seconds() {
        val account = linkDummy().accounts[0]
        order(account, "IBM", 1.0, 100.0)
        val list = ordersScreen(account, 2)
        // The header text is the first TextView in row 0.
        fun header() = list.row(0).findFirst(TextView::class.java)!!.text.toString()
        assertEquals(app.getString(R.string.open_orders_new), header())
        // A price below the IBM buy's limit of 100 lets the broker fill it.
        server.setPrice("IBM", 99.0)
        // A minute later on the wall clock the throttle's window has passed.
        SharedPreferencesStore(app).orderLatestRequestTime = System.currentTimeMillis() - 61_000
        // Only the main looper's clock moves. At 14 s no refresh has run yet, and the 15th second
        // starts the poll that turns the header into the filled-orders title.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertEquals(app.getString(R.string.open_orders_new), header())
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        await("refreshed") { header().takeIf { it == app.getString(R.string.filled_orders) } }
    }

    @Test
    fun stopLimitOrderWaitsAtTheBrokerForItsStopPrice() {
        val broker = linkDummy()
        val screen = placeOrderScreen(broker, "GOOGL", "buy")
        val stop = screen.findViewById<EditText>(R.id.order_stop_price_ed)
        // The stop price field is hidden until a stop type is chosen. INVISIBLE still keeps its
        // space in the layout.
        assertEquals(View.INVISIBLE, stop.visibility)
        screen.findViewById<Spinner>(R.id.order_market_type).setSelection(3) // Stop Limit
        screen.findViewById<Spinner>(R.id.order_expiration).setSelection(1) // Good until Canceled
        shadowOf(getMainLooper()).idle()
        assertEquals(View.VISIBLE, stop.visibility)
        assertTrue(stop.isEnabled)
        screen.findViewById<EditText>(R.id.order_limit_price_ed).setText("181")
        screen.findViewById<EditText>(R.id.order_shares).setText("2")
        val review = screen.findViewById<Button>(R.id.review_order)
        // With limit and shares set, review stays disabled until a stop price is entered.
        assertFalse(review.isEnabled)
        stop.setText("180")
        assertTrue(review.isEnabled)
        review.performClick()
        await("preview") { screen.findViewById<View>(R.id.place_order_preview_root).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Stop Limit", screen.findViewById<TextView>(R.id.order_action_market_price_tv).text.toString())
        assertEquals("Good until Canceled", screen.findViewById<TextView>(R.id.order_expiration_tv).text.toString())
        screen.findViewById<View>(R.id.place_order_btn).performClick()
        await("complete screen") { shadowOf(screen).nextStartedActivity }
        // GOOGL trades near 171: the buy waits until the price reaches the stop.
        val order = orders(broker.accounts[0]).single()
        assertEquals("OPEN", order.orderStatus)
        // The order keeps the Good until Canceled expiration, shown by the broker as GTC.
        assertEquals("GTC", order.orderExpiration)
    }

    @Test
    fun stopMarketAndMarketOrdersTakeTheStreamedPrice() {
        // The level 1 stream the order screen subscribes to (the service runs as the system would start it).
        System.setProperty("backend.ws", streams.url())
        // Set before linking and opening the order screen.
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
        val broker = linkDummy()
        val screen = placeOrderScreen(broker, "NRTH", "buy")
        val priceType = screen.findViewById<Spinner>(R.id.order_market_type)
        priceType.setSelection(0) // Market
        shadowOf(getMainLooper()).idle()
        assertFalse(screen.findViewById<EditText>(R.id.order_limit_price_ed).isEnabled)
        val shares = screen.findViewById<EditText>(R.id.order_shares)
        val review = screen.findViewById<Button>(R.id.review_order)
        shares.setText("5")
        // Before any streamed price arrives, a market order with shares still cannot be reviewed.
        assertFalse(review.isEnabled)
        // Robolectric records the service start without running it, so the test builds the
        // recorded service itself and sends it a start command with start id 1.
        val intent = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        // The finally block destroys the service even when an assertion fails, so its stream
        // connection does not outlive the test.
        try {
            await("streamed price") { screen.findViewById<TextView>(R.id.account_value).text.takeIf { it.startsWith("$") } }
            // Stop market: the stop is the streamed market price, shown and not editable.
            priceType.setSelection(2)
            shadowOf(getMainLooper()).idle()
            val stop = screen.findViewById<EditText>(R.id.order_stop_price_ed)
            // A stop market order shows the streamed price as its stop and does not allow editing
            // it.
            assertFalse(stop.isEnabled)
            screen.findViewById<EditText>(R.id.order_limit_price_ed).setText("200")
            assertTrue(review.isEnabled)
            // Formats the stop to two decimals, the form the preview prints.
            val stopPrice = String.format(Locale.ENGLISH, "%.2f", stop.text.toString().toDouble())
            review.performClick()
            await("stop preview") { screen.findViewById<View>(R.id.place_order_preview_root).takeIf { it.visibility == View.VISIBLE } }
            assertEquals(stopPrice, screen.findViewById<TextView>(R.id.order_limit_price_tv).text.toString())
            // Editing returns to the form without placing the stop order.
            screen.findViewById<View>(R.id.edit_order_btn).performClick()

            priceType.setSelection(0)
            shadowOf(getMainLooper()).idle()
            shares.setText("6")
            assertTrue(review.isEnabled)
            review.performClick()
            await("market preview") { screen.findViewById<View>(R.id.place_order_preview_root).takeIf { it.visibility == View.VISIBLE } }
            assertEquals("Market", screen.findViewById<TextView>(R.id.order_action_market_price_tv).text.toString())
            // A market order has no limit, so the preview shows the not-available text.
            assertEquals(app.getString(R.string.not_available), screen.findViewById<TextView>(R.id.order_limit_price_tv).text.toString())
            screen.findViewById<View>(R.id.place_order_btn).performClick()
            await("complete screen") { shadowOf(screen).nextStartedActivity }
        } finally {
            service.destroy()
        }
        var positions: List<TradeItPositionParcelable>? = null
        broker.accounts[0].refreshPositions(callback { positions = it })
        // The first account held 10 NRTH before this test, and only the market order of 6 was
        // placed, giving 16.
        assertEquals(10 + 6.0, await("positions") { positions }.single { it.symbol == "NRTH" }.quantity, 0.0)
    }

    @Test
    fun previewRefusedByTheBrokerShowsItsReasonAndKeepsTheOrderEditable() {
        val screen = placeOrderScreen(linkDummy(), "AAPL", "buy")
        screen.findViewById<EditText>(R.id.order_limit_price_ed).setText("190")
        // 1000 shares at 190 is more than the account can pay, so the broker refuses the preview.
        screen.findViewById<EditText>(R.id.order_shares).setText("1000")
        screen.findViewById<Button>(R.id.review_order).performClick()
        val dialog = await("refusal") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val texts = mutableListOf<String>()
        // Walks the dialog's whole view tree and collects every text, since the reason may be in
        // any child view.
        fun collect(v: View) { if (v is TextView) texts += v.text.toString(); if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(dialog.window!!.decorView)
        assertTrue(texts.toString(), texts.any { it.contains("Insufficient buying power") })
        // After the refusal the preview stays hidden and the review button stays visible, so the
        // order can still be edited.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.place_order_preview_root).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.review_order).visibility)
    }

    /**
     * A depth-first search that returns this view if it matches, otherwise the first match among
     * its children in order, or null.
     */
    private fun <T : View> View.findFirst(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findFirst(type) }
        else -> null
    }
}
