package com.renbetra.ui.screen.home

import android.app.Service
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.StreamServer
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.model.service.Endpoints
import com.renbetra.ui.screen.home.feed.FeedChannelFragment
import com.renbetra.ui.screen.home.feed.FeedFragment
import com.renbetra.ui.screen.home.newsletters.dashboard.NewsletterTopicFragment
import com.renbetra.ui.screen.home.newsletters.optin.NewsletterOptInFragment
import com.renbetra.ui.stock.info.StockDetailFragment
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** The home screen's newsletter jobs (feed, topic, opt-in), signed in as the stand-in's accounts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeFeedJobsTest {
    companion object {
        private val backend = BackendServer.start(0).apply {
            // The editors name a symbol as a cashtag, which the messages make tappable.
            data.getAsJsonArray("chat").map { it.asJsonObject }.forEach { it.addProperty("content", it["content"].asString.replace("off NRTH", "off \$NRTH")) }
        }
        private val streams = StreamServer.start(backend, 0)

        @JvmStatic @AfterClass
        fun stop() {
            streams.stop()
            backend.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val services = mutableMapOf<String, ServiceController<Service>>()
    private lateinit var home: ActivityController<ScreenHomeActivity>

    /** Signs in as login leaves it (email and recurly account in the preferences) and opens home. */
    private fun signIn(email: String, account: String, endpoints: JsonObject = backendEndpoints()) {
        com.renbetra.forgetEventBus()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.renbetra.com.squareup.picasso")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.renbetra.lifecycle-process")
        System.setProperty("backend.ws", streams.url())
        app.appComponent.userSession.endpoints = Gson().fromJson(endpoints, Endpoints::class.java)
        app.appComponent.authStore.email = email
        app.appComponent.authStore.recurlyAccountId = account
        home = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup()
    }

    private fun backendEndpoints() = Gson().fromJson(URL(backend.url() + "endpoints").readText(), JsonObject::class.java)

    @After
    fun close() {
        home.pause()
        shadowOf(Looper.getMainLooper()).idle()
        home.stop().destroy()
        services.values.forEach { it.destroy() }
    }

    /** The stand-in's newsletter call, as another device of the account would make it. */
    private fun newsletters(call: String, body: String): JsonObject {
        val http = URL(backend.url() + "newsletters/" + call).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write(body.toByteArray()) }
        return Gson().fromJson(http.inputStream.reader().readText(), JsonObject::class.java)
    }

    /** Product code to (push enabled, opted in) as the stand-in holds them for the account. */
    private fun stateOf(account: String) = newsletters("products", """{"recurly_account_id":"$account"}""")
        .getAsJsonArray("available_products").associate { p ->
            val o = p.asJsonObject
            o["product_code"].asString to (o["enabled_channels"].toString().contains("\"push\"") to o["subscribed_channels"].toString().contains("android-push"))
        }

        private fun until(seconds: Int = 10, condition: () -> Boolean) = com.renbetra.runScreens(app, services, seconds, "", condition)

    private fun <T : View> view(id: Int): T = home.get().findViewById(id)

    private fun current() = home.get().supportFragmentManager.findFragmentById(R.id.home_container)

    /** The messages of the alerts the activity shows. */
    private fun alerts() = home.get().supportFragmentManager.fragments.filter { it.tag == "SimpleAlertDialog" }
        .mapNotNull { (it as DialogFragment).dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    private fun more(item: Int) = com.renbetra.tapMore(home.get(), item)

    private fun texts(list: RecyclerView, id: Int) =
        (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun homeShowsTheOptedInTopicAndTheFeedShowsEachChannelsEditors() {
        // Push allowed and Morning Call opted in earlier; the newsletter switch was left on.
        newsletters("push/allow", """{"recurly_account_id":"acct-1001","device_registration_token":"device-1"}""")
        newsletters("products/opt-in", """{"recurly_account_id":"acct-1001","opt_in":["MORNING"]}""")
        app.appComponent.authStore.isNewsletterStatus = true
        signIn("pat@example.com", "acct-1001")
        // The home card: only the opted-in product, with its channel's messages by its editor (dana).
        val topics = view<RecyclerView>(R.id.rv_newsletter)
        until { topics.visibility == View.VISIBLE && topics.adapter!!.itemCount == 1 && topics.findViewHolderForAdapterPosition(0) != null }
        val card = topics.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Morning Call", card.findViewById<TextView>(R.id.newsletter_topic_label).text.toString())
        val cardMessages = card.findViewById<RecyclerView>(R.id.rv_newsletter_payload)
        until { cardMessages.adapter?.itemCount == 2 }
        // Tapping the card opens the topic with the same chat history.
        card.findViewById<View>(R.id.newsletter_container).performClick()
        until { (current() as? NewsletterTopicFragment)?.isResumed == true }
        assertEquals("Morning Call", view<TextView>(R.id.newsletter_topic_title).text.toString())
        val payload = view<RecyclerView>(R.id.rv_newsletter_topic_payload)
        until { payload.visibility == View.VISIBLE && payload.adapter!!.itemCount == 2 }
        // More -> feed: one tab per product, each page the channel's history newest first.
        assertTrue(more(R.id.nav_feed))
        until { (current() as? FeedFragment)?.isResumed == true }
        val tabs = view<TabLayout>(R.id.feed_tabs)
        until { tabs.tabCount == 2 }
        assertEquals(listOf("Morning Call", "Swing Room"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        val page = { messages: List<String> ->
            until { current()!!.childFragmentManager.fragments.filterIsInstance<FeedChannelFragment>().any { it.isResumed &&
                texts(it.requireView().findViewById(R.id.feed_channel_content), R.id.tv_feed_content) == messages } }
        }
        page(listOf("Taking half off \$NRTH here.", "Watching NRTH above yesterday's high."))
        tabs.getTabAt(1)!!.select()
        page(listOf("HARB volume picking up.", "SOLA holding the 50-day line."))
        // Recreated by the system on the feed, the screen comes back on Home.
        home.recreate()
        until { (current() as? HomeFragment)?.isResumed == true }
    }

    /**
     * Taps the symbol's cashtag: the link span the message draws over it, clicked as LinkMovementMethod does on a tap
     * (Robolectric's text layout has no glyph widths to find the span under a touch).
     */
    private fun tap(message: TextView, symbol: String) {
        val text = message.text as android.text.Spanned
        val at = text.indexOf("\$" + symbol) + 1
        assertTrue(message.movementMethod is android.text.method.LinkMovementMethod)
        text.getSpans(at, at, android.text.style.ClickableSpan::class.java).single().onClick(message)
        until { (current() as? StockDetailFragment)?.isResumed == true }
        assertEquals(symbol, current()!!.requireArguments().getString("Extra_Symbol"))
    }

    private fun message(list: RecyclerView, id: Int) = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(id)

    @Test
    fun aSymbolTappedInAMessageOpensItsStockDetail() {
        newsletters("push/allow", """{"recurly_account_id":"acct-1001","device_registration_token":"device-1"}""")
        newsletters("products/opt-in", """{"recurly_account_id":"acct-1001","opt_in":["MORNING"]}""")
        app.appComponent.authStore.isNewsletterStatus = true
        signIn("pat@example.com", "acct-1001")
        // On the home card.
        val topics = view<RecyclerView>(R.id.rv_newsletter)
        var card: RecyclerView? = null
        until { card = topics.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.rv_newsletter_payload); card?.findViewHolderForAdapterPosition(0) != null }
        tap(message(card!!, R.id.tv_newsletter_payload_content), "NRTH")
        // In the topic.
        home.get().onBackPressed()
        until { topics.findViewHolderForAdapterPosition(0) != null }
        topics.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.newsletter_container).performClick()
        until { (current() as? NewsletterTopicFragment)?.isResumed == true && view<RecyclerView>(R.id.rv_newsletter_topic_payload).findViewHolderForAdapterPosition(0) != null }
        tap(message(view(R.id.rv_newsletter_topic_payload), R.id.tv_newsletter_payload_content), "NRTH")
        // In the feed's channel page.
        assertTrue(more(R.id.nav_feed))
        var page: RecyclerView? = null
        until { page = current()?.childFragmentManager?.fragments?.filterIsInstance<FeedChannelFragment>()?.firstOrNull { it.isResumed }
            ?.requireView()?.findViewById(R.id.feed_channel_content); page?.findViewHolderForAdapterPosition(0) != null }
        tap(message(page!!, R.id.tv_feed_content), "NRTH")
    }

    @Test
    fun aUserWithNoProductsIsToldSoAndOfferedNoFeed() {
        signIn("lou@example.com", "acct-1003")
        assertTrue(more(R.id.nav_newsletters))
        until { app.getString(R.string.message_purchase_newsletters) in alerts() }
        assertEquals(0, view<RecyclerView>(R.id.newsletters_rv).adapter!!.itemCount)
        assertEquals(View.VISIBLE, view<View>(R.id.empty_layout).visibility)
        assertFalse(more(R.id.nav_feed))
    }

    private fun openOptIn(): RecyclerView {
        assertTrue(more(R.id.nav_newsletters))
        until { (current() as? NewsletterOptInFragment)?.isResumed == true }
        return view(R.id.newsletters_rv)
    }

    /** Waits for the condition and for the screen's requests to settle (its loading view gone for a second): it reloads after each change. */
    private fun settled(condition: () -> Boolean) {
        var quiet = 0
        until { quiet = if (view<View>(R.id.loading_view).visibility == View.GONE) quiet + 1 else 0; condition() && quiet > 20 }
    }

    private fun productSwitch(list: RecyclerView) = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.newsletter_switch)

    @Test
    fun pushIsAllowedWithTheDeviceTokenAndProductsAreOptedInAndOutThenPushRevoked() {
        signIn("kim@example.com", "acct-1002")
        val token = FirebaseMessaging.getInstance().token.result
        var list = openOptIn()
        // Nothing has push yet: the screen says so; the general switch allows push for this device.
        until { app.getString(R.string.message_purchase_newsletters) in alerts() }
        view<SwitchCompat>(R.id.general_switch).performClick()
        until { app.appComponent.authStore.isNewsletterStatus }
        assertEquals(mapOf("SWING" to (true to false)), stateOf("acct-1002"))
        // Back on the screen, the product is listed; its new token is registered first.
        view<View>(R.id.action_home).performClick()
        list = openOptIn()
        // The screen re-sends the product's opt-out under the new token and reloads.
        settled { app.appComponent.authStore.fcmToken == token && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Swing Room", productSwitch(list).text.toString())
        assertTrue(view<SwitchCompat>(R.id.general_switch).isChecked)
        val save = view<View>(R.id.save_newsletters_button)
        productSwitch(list).performClick()
        assertTrue(save.isEnabled)
        save.performClick()
        settled { stateOf("acct-1002")["SWING"]!!.second && !save.isEnabled && productSwitch(list).isChecked }
        productSwitch(list).performClick()
        save.performClick()
        settled { stateOf("acct-1002")["SWING"] == (true to false) && !save.isEnabled }
        // Switching push off revokes it on the server and disables the product switches.
        view<SwitchCompat>(R.id.general_switch).performClick()
        until { !app.appComponent.authStore.isNewsletterStatus && !productSwitch(list).isEnabled }
        assertEquals(mapOf("SWING" to (false to false)), stateOf("acct-1002"))
    }

    @Test
    fun newsletterServerFailuresAreShownAndTheSwitchGoesBack() {
        signIn("kim@example.com", "acct-1002", backendEndpoints().apply { addProperty("httpNewsletterDistribution", backend.url() + "gone/") })
        openOptIn()
        until { app.getString(R.string.error_newsletter_products) in alerts() }
        assertEquals(View.GONE, view<View>(R.id.content_layout).visibility)
        val general = view<SwitchCompat>(R.id.general_switch)
        general.performClick()
        until { app.getString(R.string.error_allow_notifications) in alerts() && !general.isChecked }
        assertFalse(app.appComponent.authStore.isNewsletterStatus)
        // Push left on from before: switching it off fails to revoke, and the switch goes back on.
        app.appComponent.authStore.isNewsletterStatus = true
        view<View>(R.id.action_home).performClick()
        openOptIn()
        val on = view<SwitchCompat>(R.id.general_switch)
        assertTrue(on.isChecked)
        on.performClick()
        until { app.getString(R.string.error_revoke_notifications) in alerts() && on.isChecked }
        assertTrue(app.appComponent.authStore.isNewsletterStatus)
    }

    /** Opens the opt-in screen with the device's notifications off, and waits for the screen's ask to open the settings. */
    private fun askToOpenSettings(): () -> android.app.AlertDialog? {
        signIn("kim@example.com", "acct-1002")
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        openOptIn()
        val ask = { (home.get().supportFragmentManager.findFragmentByTag("ConfirmAlertDialog") as DialogFragment?)?.dialog as android.app.AlertDialog? }
        until { ask()?.isShowing == true }
        return ask
    }

    @Test
    fun theAskToOpenSettingsIsShownAgainWhenTheScreenIsRecreated() {
        val ask = askToOpenSettings()
        home.recreate()
        until { ask()?.isShowing == true }
        assertEquals(app.getString(R.string.message_allow_notifications), ask()!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun withNotificationsOffTheScreenAsksToOpenSettingsAndPushStaysOff() {
        val ask = askToOpenSettings()
        assertEquals(app.getString(R.string.message_allow_notifications), ask()!!.findViewById<TextView>(android.R.id.message).text.toString())
        while (shadowOf(home.get()).nextStartedActivity != null) Unit
        ask()!!.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(home.get()).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.renbetra", settings.dataString)
        // Turning push on asks again; declining leaves it off and nothing is sent.
        val general = view<SwitchCompat>(R.id.general_switch)
        general.performClick()
        until { ask()?.isShowing == true }
        ask()!!.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        until { !general.isChecked }
        assertEquals(mapOf("SWING" to (false to false)), stateOf("acct-1002"))
    }
}
