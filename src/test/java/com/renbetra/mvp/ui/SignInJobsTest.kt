/*
 * Runs the sign-in screens under Robolectric against one backend server for the class; before each
 * test its base URL and functions path go into system properties. waitFor pumps the main looper
 * until a condition holds or ten seconds pass. waitForStart and started consume the intents an
 * activity started, and dialogText reads the newest SimpleAlertDialog. Most tests begin with
 * splashToLogin, which runs the splash screen and returns the Login intent it started; login and
 * register build on it. The tests cover endpoints, login and its refusals, holidays, password
 * reset, instant access by code or email link, and PIN creation and check.
 */
package com.renbetra.mvp.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.auth.storage.SharedPreferencesStore
import com.renbetra.di.AppVersion
import com.renbetra.mvp.ui.instantaccess.InstantAccessActivity
import com.renbetra.mvp.ui.login.LoginActivity
import com.renbetra.mvp.ui.pin.PinActivity
import com.renbetra.mvp.ui.resetpwd.ResetPasswordActivity
import com.renbetra.mvp.ui.splash.SplashActivity
import com.renbetra.mvp.ui.verifycode.VerifyCodeActivity
import com.renbetra.ui.dialog.SimpleAlertDialog
import com.renbetra.ui.screen.home.ScreenHomeActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The sign-in screens against the backend and Firebase stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SignInJobsTest {
    companion object {
        private val server = BackendServer.start(0)

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val prefs get() = SharedPreferencesStore(app)

    @Before
    fun pointAtBackend() {
        com.renbetra.forgetEventBus()
        System.setProperty("servers.url", server.url())
        System.setProperty("functions.url", server.url() + "functions/")
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The condition is checked before the deadline, so one that already holds returns at
            // once. The sleep gives network threads time between looper passes.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The screens started since the last look (the session observer may open Login on a start without endpoints). */
    private fun started(activity: Activity): List<String> =
        generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    /** Takes the started screens in turn until the target starts. */
    private fun waitForStart(activity: Activity, target: Class<*>): Intent {
        var intent: Intent? = null
        waitFor("${target.simpleName} to start") {
            // Each poll consumes one started intent. Non-matching ones are dropped, and the loop
            // stops at the first that names the target.
            intent = shadowOf(activity).nextStartedActivity
            intent?.component?.className == target.name
        }
        return intent!!
    }

    private fun dialogText(activity: FragmentActivity): String? {
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().lastOrNull()
        // Returns the dialog's message text, "shown" when an alert fragment exists without a
        // readable message, or null when there is none. A wait can therefore stop on any alert.
        return dialog?.dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: dialog?.let { "shown" }
    }

    /**
     * Without an intent, an explicit one for the screen class is built.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()

    /** The splash job, which every later screen needs: endpoints loaded, then Login. */
    private fun splashToLogin(): Intent {
        val splash = launch(SplashActivity::class.java)
        // Five seconds of looper time run the splash's delayed work before the wait for it to
        // finish.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        waitFor("the splash to finish") { splash.isFinishing }
        // The last Login start with no flags is taken. last throws NoSuchElementException if the
        // splash started none.
        return generateSequence { shadowOf(splash).nextStartedActivity }
            .last { it.component?.className == LoginActivity::class.java.name && it.flags == 0 }
    }

    private fun login(email: String, password: String): LoginActivity {
        // Each call runs the splash first, so endpoints are loaded before the form is sent.
        val login = launch(LoginActivity::class.java, splashToLogin())
        login.findViewById<EditText>(R.id.email_field).setText(email)
        login.findViewById<EditText>(R.id.password_field).setText(password)
        login.findViewById<View>(R.id.login_button).performClick()
        return login
    }

    @Test
    fun splashLoadsEndpointsAndOpensLogin() {
        splashToLogin()
        assertEquals(server.url() + "proxy/", app.appComponent.userSession.endpoints.proxyServerAddress)
    }

    @Test
    fun splashStaysWhenEndpointsFailToLoad() {
        // A path the backend does not serve makes the endpoint load fail.
        System.setProperty("servers.url", server.url() + "missing/")
        val splash = launch(SplashActivity::class.java)
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        // The sleep lets the failed request return on its own thread, and the second idle delivers
        // the result. After that the session must still be unconfigured and the splash still open.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(app.appComponent.userSession.isConfigured())
        assertFalse(splash.isFinishing)
    }

    @Test
    fun loginWithSubscriptionOpensHomeRemembersAndLogsInNextTime() {
        val login = login("pat@example.com", "secret1")
        waitForStart(login, ScreenHomeActivity::class.java)
        assertEquals(AppVersion.MOBILE, app.appComponent.userSession.appVersion)
        assertTrue(prefs.isRememberUser)
        assertEquals("pat@example.com", prefs.email)
        assertEquals("acct-1001", prefs.recurlyAccountId)
        // Holidays load at the start of the login screen.
        waitFor("holidays") { prefs.holidays.isNotEmpty() }

        // A fresh Login with a plain intent must reach home with no typing, since the first login
        // was remembered.
        val again = launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java))
        waitForStart(again, ScreenHomeActivity::class.java)
    }

    @Test
    fun holidaysLoadAtStartWithoutALogin() {
        launch(LoginActivity::class.java, splashToLogin())
        waitFor("holidays") { prefs.holidays.isNotEmpty() }
    }

    @Test
    fun loginRefusesWrongPasswordUnknownEmailAndEmptyFields() {
        // A wrong password, an unknown email and a malformed email must all get the same
        // invalid-credentials text and no home screen.
        for ((email, password) in listOf("pat@example.com" to "wrong", "nobody@example.com" to "secret1", "not-an-email" to "secret1")) {
            val login = login(email, password)
            val error = login.findViewById<TextView>(R.id.error_text)
            waitFor("the refusal of $email") { error.visibility == View.VISIBLE }
            assertEquals(app.getString(R.string.invalid_credentials), error.text.toString())
            assertFalse(ScreenHomeActivity::class.java.name in started(login))
        }
        // Empty fields are refused at once, so no wait is needed, and nothing from the failed
        // attempts is remembered.
        val login = login("", "secret1")
        assertEquals(app.getString(R.string.fields_cant_be_empty), login.findViewById<TextView>(R.id.error_text).text.toString())
        assertFalse(prefs.isRememberUser)
    }

    @Test
    fun resetPasswordSendsTheLinkOrRefusesAnUnknownEmail() {
        // The splash runs first to load endpoints. A known email then gets the success text and an
        // unknown one the invalid-account text.
        splashToLogin()
        for ((email, message) in listOf("kim@example.com" to R.string.reset_password_successful_message, "nobody@example.com" to R.string.invalid_account)) {
            val reset = launch(ResetPasswordActivity::class.java)
            reset.findViewById<EditText>(R.id.email_field).setText(email)
            reset.findViewById<View>(R.id.reset_button).performClick()
            waitFor("the answer for $email") { dialogText(reset) != null }
            assertEquals(app.getString(message), dialogText(reset))
        }
        val reset = launch(ResetPasswordActivity::class.java)
        // An empty email is refused on the field itself, without a dialog.
        reset.findViewById<View>(R.id.reset_button).performClick()
        assertEquals(app.getString(R.string.input_valid_email), reset.findViewById<EditText>(R.id.email_field).error)
    }

    /** Instant access: the contact form is sent once the device key arrives; returns the screen after the answer. */
    private fun register(email: String, name: String): InstantAccessActivity {
        splashToLogin()
        val access = launch(InstantAccessActivity::class.java)
        access.findViewById<EditText>(R.id.form_contact_name_ed).setText(name)
        access.findViewById<EditText>(R.id.form_contact_email_ed).setText(email)
        access.findViewById<View>(R.id.submit_button).performClick()
        // The answer is in once the progress panel is gone and the screen has either finished or
        // shown an alert.
        waitFor("the registration answer") { access.findViewById<View>(R.id.progress_panel).visibility == View.GONE && (access.isFinishing || dialogText(access) != null) }
        return access
    }

    @Test
    fun instantAccessThenTheTypedCodeOpensHome() {
        val access = register("lee@example.com", "Lee")
        val verify = launch(VerifyCodeActivity::class.java, waitForStart(access, VerifyCodeActivity::class.java))
        val code = verify.findViewById<EditText>(R.id.verify_code_ed)
        // Types a code sure to be wrong: if the server sent 12345 the test types 54321, otherwise
        // 12345.
        code.setText(if (server.codeSentTo("lee@example.com") == "12345") "54321" else "12345")
        verify.findViewById<View>(R.id.verify_code_btn).performClick()
        waitFor("the wrong-code message") { dialogText(verify) != null }
        assertEquals(app.getString(R.string.wrong_code), dialogText(verify))

        // The code the server recorded for this email now opens home and marks the contact as
        // registered.
        code.setText(server.codeSentTo("lee@example.com"))
        verify.findViewById<View>(R.id.verify_code_btn).performClick()
        waitForStart(verify, ScreenHomeActivity::class.java)
        assertTrue(prefs.isRegisteredContact)

        // Registered and verified on this device: instant access goes straight home and remembers it.
        prefs.setRegisteredContact(false)
        waitForStart(register("lee@example.com", "Lee"), ScreenHomeActivity::class.java)
        assertTrue(prefs.isRegisteredContact)
    }

    @Test
    fun theEmailLinkVerifiesTheDeviceAndOpensHome() {
        // Registration reaches the code screen, but no code is typed. A view intent to Login
        // carrying the emailed link must instead open home in the free version.
        waitForStart(register("max@example.com", "Max"), VerifyCodeActivity::class.java)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/free"), app, LoginActivity::class.java)
        val login = launch(LoginActivity::class.java, link)
        waitForStart(login, ScreenHomeActivity::class.java)
        assertEquals(AppVersion.FREE, app.appComponent.userSession.appVersion)
        assertTrue(prefs.isRegisteredContact)
    }

    @Test
    fun instantAccessRefusesABlockedEmailAndAMalformedOne() {
        val access = register("spam@example.com", "Spam")
        assertEquals(app.getString(R.string.email_in_black_list_error), dialogText(access))
        // A malformed email is refused on the field, with no wait for the server.
        access.findViewById<EditText>(R.id.form_contact_email_ed).setText("not-an-email")
        access.findViewById<View>(R.id.submit_button).performClick()
        assertEquals(app.getString(R.string.input_valid_email), access.findViewById<EditText>(R.id.form_contact_email_ed).error)
    }

    private fun pin(action: String) = Robolectric.buildActivity(PinActivity::class.java, PinActivity.createIntent(app, action)).setup().get()

    private fun typeAndPress(activity: Activity, input: Int, button: Int, text: String) {
        activity.findViewById<EditText>(input).setText(text)
        activity.findViewById<View>(button).performClick()
        // The looper pass lets the click's posted work run before the next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pinIsCreatedThenVerified() {
        val create = pin("create-pin")
        typeAndPress(create, R.id.pin_create_input_ed, R.id.create_pin_btn, "2468")
        // A different confirmation sets the mismatch error. The third entry then matches the first
        // PIN and ends the screen.
        typeAndPress(create, R.id.pin_create_input_ed, R.id.create_pin_btn, "1357")
        assertEquals(app.getString(R.string.non_match_pins), create.findViewById<EditText>(R.id.pin_create_input_ed).error)
        typeAndPress(create, R.id.pin_create_input_ed, R.id.create_pin_btn, "2468")
        assertTrue(create.isFinishing)
        // The same result code 2311 comes back from a successful create and from a successful
        // check.
        assertEquals(2311, shadowOf(create).resultCode)
        assertEquals("2468", prefs.pin)

        val verify = pin("verify-pin")
        typeAndPress(verify, R.id.pin_verify_input_ed, R.id.verify_pin_btn, "1111")
        // A wrong PIN leaves the screen open with an error on the field.
        assertEquals(app.getString(R.string.wrong_pin), verify.findViewById<EditText>(R.id.pin_verify_input_ed).error)
        assertFalse(verify.isFinishing)
        typeAndPress(verify, R.id.pin_verify_input_ed, R.id.verify_pin_btn, "2468")
        assertEquals(2311, shadowOf(verify).resultCode)
    }
}
