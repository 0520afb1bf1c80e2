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
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** The broker trading jobs through the real screens against the TradeIt broker stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TradeJobsTest {
    companion object {
        private val server = TradeItBrokerServer.start(0)

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun pointAtServer() {
        TradeItSDK.configure(TradeItConfigurationBuilder(app, app.getString(R.string.tradeItApiKey), TradeItEnvironment(server.baseUrl)))
    }

    /** Idles the main looper until the condition holds (SDK answers arrive there from its thread). */
    private fun <T> await(what: String, value: () -> T?): T {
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
        connection.instanceFollowRedirects = false
        return Uri.parse(connection.getHeaderField("Location"))
    }

    @Test
    fun linkBrokerWithSecurityQuestion() {
        val select = Robolectric.buildActivity(SelectAvailableBrokerActivity::class.java).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.select_broker_rcv)
        val row = await("brokers") { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.findViewHolderForAdapterPosition(1) }
        row.itemView.findViewById<TextView>(R.id.tv_broker_name).performClick()
        val authIntent = await("login popup") { shadowOf(select).nextStartedActivityForResult }.intent
        assertEquals(AuthenticateActivity::class.java.name, authIntent.component!!.className)

        val auth = Robolectric.buildActivity(AuthenticateActivity::class.java, authIntent).setup()
        val web = shadowOf(auth.get()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        val redirect = browse(web.getStringExtra(WebViewActivity.getUrlKey())!!)
        auth.newIntent(Intent(Intent.ACTION_VIEW, redirect))

        // Dummy with a security question: a wrong answer asks again, the right one logs in.
        for (answer in listOf("tom", "Rex")) {
            val dialog = await("security question") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as AlertDialog? }
            dialog.findViewById<View>(android.R.id.content)!!.findFirst(EditText::class.java)!!.setText(answer)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            dialog.dismiss()
        }
        val activity = auth.get()
        val success = await("link success") { activity.supportFragmentManager.findFragmentByTag(LinkBrokerSuccessFragment::class.java.simpleName) }
        assertEquals(activity.getString(R.string.login_success_broker, "DummySecurity"),
            success.requireView().findViewById<TextView>(R.id.login_broker_success_tv).text.toString())
        val linked = app.appComponent.linkedBrokerManager.linkedBrokers.single()
        assertEquals(linked.accounts[0].accountNumber, BrokerAccounts.getSavedAccountNumber(activity, linked))
        success.requireView().findViewById<View>(R.id.login_broker_success_btn).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    private fun <T : View> View.findFirst(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findFirst(type) }
        else -> null
    }
}
