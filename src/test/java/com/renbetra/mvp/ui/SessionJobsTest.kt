/*
 * Drives the home screen through session events with Robolectric, against a backend and a stream
 * server started once for the class. Before each test it resets the event bus, installs two
 * content providers, puts the stream server's URL in a system property, fetches endpoints from the
 * backend and sets up the home screen. Every launched screen and each service started by the
 * helpers is recorded, so close can take them down. Tests drain started intents to see new
 * screens, move the looper clock forward to act as time away, and hand PIN results back to home by
 * hand.
 */
package com.renbetra.mvp.ui

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import backend.BackendServer
import backend.StreamServer
import com.google.gson.Gson
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.auth.storage.SharedPreferencesStore
import com.renbetra.di.AppVersion
import com.renbetra.model.service.Endpoints
import com.renbetra.mvp.ui.login.LoginActivity
import com.renbetra.mvp.ui.pin.PinActivity
import com.renbetra.ui.dialog.SimpleAlertDialog
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

/** The session around the home screen: sign out, the background timeout, the stream kick-out and the PIN asked on a return. */
@RunWith(RobolectricTestRunner::class)
// The session observer is instrumented so that the clock it reads (System.currentTimeMillis) is Robolectric's.
@Config(application = MainApplication::class, instrumentedPackages = ["com.renbetra.tools.observers"])
class SessionJobsTest {
    companion object {
        private val backend = BackendServer.start(0)
        private val streams = StreamServer.start(backend, 0)

        @JvmStatic @AfterClass
        fun stop() {
            // Clears the property only when it still points at this class's stream server.
            if (System.getProperty("backend.ws") == streams.url()) System.clearProperty("backend.ws")
            streams.stop()
            backend.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * A getter, so each use makes a new store that reads the current saved values.
     */
    private val prefs get() = SharedPreferencesStore(app)
    /**
     * Filled by runScreens with the services it starts, so close can destroy each one.
     */
    private val services = mutableMapOf<String, ServiceController<Service>>()
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private lateinit var home: ActivityController<ScreenHomeActivity>

    private fun <T : Activity> launch(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    @Before
    fun signIn() {
        com.renbetra.forgetEventBus()
        // What Android does from the manifest before the application starts (Robolectric installs no providers).
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.renbetra.com.squareup.picasso")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.renbetra.lifecycle-process")
        // Set before the home screen is built below. The endpoints are read synchronously from the
        // backend and parsed with Gson.
        System.setProperty("backend.ws", streams.url())
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
        app.appComponent.userSession.appVersion = AppVersion.MOBILE
        home = Robolectric.buildActivity(ScreenHomeActivity::class.java).also { screens += it }.setup()
    }

    /** Every screen closes and the process stops (700 ms later), so the next test's app starts from a stopped process. */
    @After
    fun close() {
        // Screens already destroyed are skipped, and the rest go through pause, stop and destroy
        // in lifecycle order. One second of looper time then runs the delayed work the last stop
        // posts.
        screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        services.values.forEach { it.destroy() }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    /** Runs the main looper and the services the screens start (as the system would), until the condition holds. */
        private fun until(what: String, condition: () -> Boolean) = com.renbetra.runScreens(app, services, 10, " waiting for $what", condition)

    /** The screens started since the last look. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * The most recent Login start wins when several are queued.
     */
    private fun loginStarted(intents: List<Intent>) = intents.lastOrNull { it.component?.className == LoginActivity::class.java.name }

    private fun more(item: Int) = com.renbetra.tapMore(home.get(), item)

    /** The app goes to the background for the time given (the process stops 700 ms after its last screen), then returns. */
    private fun away(time: Duration) {
        home.pause().stop()
        // Idling with a duration moves Robolectric's clock forward by that much. The started call
        // after it drops any screen started while away, so only starts caused by the return count.
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
        started()
        home.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }


    @Test
    fun signOutFromMoreClearsTheAccountAndOpensLogin() {
        prefs.setEmail("pat@example.com")
        prefs.setRememberUser(true)
        // Drains the starts made by the home setup, so only the sign-out's count.
        started()
        more(R.id.nav_sign_out)
        val login = loginStarted(started())!!
        assertTrue(login.getBooleanExtra("logout", false))
        // Login comes with the CLEAR_TASK flag and the logout extra, and home finishes. The saved
        // email may end up either null or empty.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(home.get().isFinishing)
        assertEquals("", prefs.email ?: "")
        assertFalse(prefs.isRememberUser)
    }

    @Test
    fun aReturnAfterSixMinutesAsksForALoginAgain() {
        // Five minutes away starts no Login; seven minutes away starts one that clears the task.
        away(Duration.ofMinutes(5))
        assertEquals(null, loginStarted(started()))
        away(Duration.ofMinutes(7))
        val login = loginStarted(started())!!
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun aStreamClosedByTheServerSignsOutWithTheKickOutAlert() {
        val price = home.get().findViewById<TextView>(R.id.tv_last_price)
        // A shown last price proves the level 1 stream is live before the server closes it.
        until("a level 1 quote") { price.text.isNotEmpty() }
        started()
        streams.kickOut()
        var login: Intent? = null
        until("the login screen") { loginStarted(started())?.also { login = it } != null }
        assertTrue(login!!.getBooleanExtra("kickOut", false))
        val screen = launch(LoginActivity::class.java, login!!)
        shadowOf(Looper.getMainLooper()).idle()
        // The newest alert dialog on the login screen must carry the kick-out text.
        val alert = screen.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().last()
        assertEquals(app.getString(R.string.kick_out_alert), alert.dialog!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    /** Runs the PIN screen that the home screen asked for, types the PIN and hands the result back. */
    private fun answerPin(input: Int, button: Int, vararg pins: String): Int {
        // The PIN screen is launched from the very intent home asked for. Each PIN is typed and
        // confirmed with a looper pass, and the finished screen's result code is delivered to home
        // as the system would.
        val request = pinRequest()
        val pin = launch(PinActivity::class.java, request.intent)
        for (typed in pins) {
            pin.findViewById<EditText>(input).setText(typed)
            pin.findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val code = shadowOf(pin).resultCode
        shadowOf(home.get()).receiveResult(request.intent, code, null)
        shadowOf(Looper.getMainLooper()).idle()
        return code
    }

    /**
     * Requests for other screens are skipped. first throws NoSuchElementException if no
     * PinActivity request is queued.
     */
    private fun pinRequest() = generateSequence { shadowOf(home.get()).nextStartedActivityForResult }
        .first { it.intent.component?.className == PinActivity::class.java.name }

    @Test
    fun pinIsCreatedFromMore() {
        more(R.id.nav_pin)
        // The same PIN is typed twice, once to enter it and once to confirm it.
        answerPin(R.id.pin_create_input_ed, R.id.create_pin_btn, "2468", "2468")
        assertEquals("2468", prefs.pin)
        assertEquals(app.getString(R.string.pin_saved_successfully), ShadowToast.getTextOfLatestToast())
        assertFalse(home.get().isFinishing)
    }

    @Test
    fun aReturnWithoutAnEnrolledFingerprintAsksForThePin() {
        prefs.setPin("2468")
        // Only the hardware is reported present and no fingerprint is enrolled here, so the return
        // must ask for the PIN.
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setIsHardwareDetected(true)
        away(Duration.ofMinutes(1))
        // A wrong PIN is typed first, then the saved one.
        answerPin(R.id.pin_verify_input_ed, R.id.verify_pin_btn, "1111", "2468")
        assertEquals(app.getString(R.string.pin_verifiy_successfully), ShadowToast.getTextOfLatestToast())
        assertFalse(home.get().isFinishing)

        // Cancelling the PIN closes the home screen.
        away(Duration.ofMinutes(1))
        val request = pinRequest()
        val pin = launch(PinActivity::class.java, request.intent)
        // Cancelling passes its result code back, and that must make home finish.
        pin.findViewById<View>(R.id.mCancelBtn).performClick()
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(pin).resultCode, null)
        assertTrue(home.get().isFinishing)
    }
}
