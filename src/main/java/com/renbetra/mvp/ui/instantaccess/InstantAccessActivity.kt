/*
 * Runs a contact sign-up screen: submitting validates the email and hands email and name to a
 * presenter built from the injected remote source and preferences. The activity implements
 * InstantAccessView, so the attached presenter can show loading and messages or open the verify or
 * home screen. The screen also offers Google and Facebook sign-in. Google starts an activity for
 * result under GOOGLE_LOGIN_REQ_CODE, while Facebook results arrive through callbackManager, and a
 * successful Facebook login becomes a Firebase credential. Injection in onInitialize must happen
 * before onCreate reads the lateinit fields, and the presenter stays attached from onCreate to
 * onDestroy.
 */
package com.renbetra.mvp.ui.instantaccess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.auth.storage.Preferences
import com.renbetra.di.NetworkUtils
import com.renbetra.network.client.rest.ContactRemoteSource
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.mvp.ui.verifycode.VerifyCodeActivity
import com.renbetra.ui.base.BaseFragmentActivity
import com.renbetra.ui.screen.home.ScreenHomeActivity
import org.json.JSONObject
import javax.inject.Inject

class InstantAccessActivity : BaseFragmentActivity(), InstantAccessView {

    /**
     * Set by the injection in onInitialize; like any lateinit property, reading it earlier throws.
     */
    @Inject
    lateinit var cloudClient: ContactRemoteSource
    @Inject
    lateinit var appCache: Preferences
    private lateinit var presenter: InstantAccessBasePresenter<InstantAccessView>
    private lateinit var facebookButton: LoginButton
    /**
     * Created in initFacebookLogin, started in onStart, and stopped and cleared in onDestroy.
     */
    private var facebookTokenTracker: AccessTokenTracker? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private lateinit var firebaseAuth: FirebaseAuth

    private lateinit var googleLoginButton: SignInButton
    /**
     * Created with the activity so Facebook button results can be routed to it from
     * onActivityResult.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    override fun onInitialize() {
        mainApplication.instantAccessComponent.inject(this)
    }

    /**
     * This makes the progress panel visible; hideLoading hides it again.
     */
    override fun showLoading() {
        this.findViewById<ConstraintLayout>(ViewIds.PROGRESS_PANEL).visibility = View.VISIBLE
    }

    /**
     * Replaces the submit and back listeners on each call. Submit clears both field errors first.
     * Only an invalid email sets an error, on the email field. A valid one shows the progress
     * panel before calling registerContact.
     */
    override fun setupListeners() {
        findViewById<Button>(ViewIds.SUBMIT_BUTTON)
                .setOnClickListener {
                    // Logged on every tap, before the email is validated.
                    AnalyticsTracker.getInstance(applicationContext)
                            .logSignUpSubmitContactForm()
                    this.findViewById<EditText>(ViewIds.FORM_CONTACT_NAME_ED).error = null
                    this.findViewById<EditText>(ViewIds.FORM_CONTACT_EMAIL_ED).error = null
                    val email = this.findViewById<EditText>(ViewIds.FORM_CONTACT_EMAIL_ED).text.toString()
                    if (presenter.isValidEmail(email)) {
                        showLoading()
                        val name = this.findViewById<EditText>(ViewIds.FORM_CONTACT_NAME_ED).text.toString()
                        presenter.registerContact(email, name)
                    } else {
                        this.findViewById<EditText>(ViewIds.FORM_CONTACT_EMAIL_ED).error = getString(R.string.input_valid_email)
                    }
                }
        findViewById<TextView>(ViewIds.BACK_TEXT)
                .setOnClickListener {
                    onBackPressed()
                }
    }

    override fun showError(resId: Int) {
        showMessage(getString(resId))
    }

    override fun hideLoading() {
        this.findViewById<ConstraintLayout>(ViewIds.PROGRESS_PANEL).visibility = View.GONE
    }

    override fun showPrepareTimeout() {
        showMessageRes(R.string.prepare_instant_access_timeout)
    }

    /**
     * Releases the component that onInitialize injected from, after the base class release.
     */
    override fun onRelease() {
        super.onRelease()
        mainApplication.releaseInstantAccessComponent()
    }

    override fun showPrepareFailure() {
        // With a network available the failure is reported as an error, otherwise as a timeout.
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (NetworkUtils.Companion.isNetworkAvailable(connectivityManager)) {
            showPrepareError()
        } else {
            showPrepareTimeout()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the Google request code is parsed. An ApiException is
        // logged with its status code and the screen stays as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == GOOGLE_LOGIN_REQ_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                handleGoogleAccount(account)
                account?.getIdToken()
            } catch (e: ApiException) {
                timber.log.Timber.w("signInResult:failed code=%s", e.statusCode)
            }

        }
        // Every result, including the Google one, is also forwarded, so the Facebook login
        // callback receives its result.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instant_access)
        // The presenter is built and attached before the sign-in buttons are wired.
        // initFacebookLogin needs facebookButton assigned first.
        presenter = InstantAccessPresenter(cloudClient, appCache)
        presenter.attachView(this)
        AnalyticsTracker.getInstance(this).logSignUpOpenContactForm()
        googleLoginButton = this.findViewById(R.id.btn_google_login)
        initGoogleLogin()
        facebookButton = this.findViewById(R.id.btn_facebook_login)
        // Requests email and public profile read permissions for the Facebook login.
        facebookButton.setReadPermissions("email", "public_profile")
        initFacebookLogin()
        firebaseAuth = FirebaseAuth.getInstance()
    }

    override fun onDestroy() {
        presenter.detachView()
        if (facebookTokenTracker != null) {
            facebookTokenTracker!!.stopTracking()
            facebookTokenTracker = null
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Checks for an existing Google sign-in on every start and shows a toast either way.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        if (account != null) {
            Toast.makeText(this, "Already Logged In", Toast.LENGTH_LONG).show()
            handleGoogleAccount(account)
        } else {
            Toast.makeText(this, "Google not Logged In", Toast.LENGTH_LONG).show()
        }
        if (facebookTokenTracker != null) {
            facebookTokenTracker!!.startTracking()
        }
        // A Facebook token still held from an earlier login triggers a profile request without a
        // new login.
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null) {
            requestFacebookUserInfo(accessToken)
        }
    }

    private fun initGoogleLogin() {
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Asks for an ID token for the configured server client id, plus the email address.
        builder.requestIdToken(getString(R.string.server_client_id))
        builder.requestEmail()
        googleSignInClient = GoogleSignIn.getClient(this, builder.build())

        // The request code lets onActivityResult tell this result apart.
        googleLoginButton.setOnClickListener { startActivityForResult(googleSignInClient?.signInIntent, GOOGLE_LOGIN_REQ_CODE) }
    }

    private fun initFacebookLogin() {
        facebookButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                timber.log.Timber.d("facebook:onCancel")
            }

            override fun onError(error: FacebookException) {
                timber.log.Timber.d("facebook:onError  $error")
            }

            override fun onSuccess(result: LoginResult) {
                val accessToken = result?.accessToken
                // Requests the profile, then exchanges the token for a Firebase sign-in.
                requestFacebookUserInfo(accessToken)
                timber.log.Timber.d("facebook:onSuccess:$result")
                result?.let { handleFacebookAccessToken(it.accessToken) }
            }
        })

        facebookTokenTracker = object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                // Fires on any token change, including a logout, where currentAccessToken may be
                // null.
                requestFacebookUserInfo(currentAccessToken)
            }
        }

    }

    override fun openVerifyCode(email: String, encryptedKey: String) {
        // Finishing removes this screen from the back stack, so going back from the verify screen
        // does not return here.
        finish()
        startActivity(VerifyCodeActivity.createIntent(this, email, encryptedKey))
    }

    override fun openHomeScreen() {
        finish()
        val intent = Intent(this, ScreenHomeActivity::class.java)
        startActivity(intent)
    }

    override fun showPrepareError() {
        showMessageRes(R.string.prepare_instant_access_error)
    }

    private fun requestFacebookUserInfo(accessToken: AccessToken?) {
        // Asks the Graph API for the current user's id, name and email. The request runs
        // asynchronously and its result goes to NoOpGraphCallback.
        val request = GraphRequest.newMeRequest(accessToken, NoOpGraphCallback)
        val bundle = Bundle()
        bundle.putString("fields", "id,name,email")
        request.parameters = bundle
        timber.log.Timber.d("Facebbok info " + bundle.getString("name"))
        request.executeAsync()
    }

    private fun handleGoogleAccount(googleAccount: GoogleSignInAccount?) {

    }

    private fun handleFacebookAccessToken(token: AccessToken) {
        timber.log.Timber.d("handleFacebookAccessToken:$token")
        // Turns the Facebook token into a Firebase credential. The activity-scoped listener is
        // removed when the activity stops.
        val credential = FacebookAuthProvider.getCredential(token.token)
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, object : OnCompleteListener<AuthResult> {
                    override fun onComplete(task: Task<AuthResult>) {
                        if (task.isSuccessful) {
                            timber.log.Timber.d("signInWithCredential:success")
                        } else {
                            timber.log.Timber.d("signInWithCredential:failure " + task.exception)
                            // A failure is shown to the user; a success is only logged.
                            Toast.makeText(baseContext, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    override fun getContext(): Context = this

    private object NoOpGraphCallback : GraphRequest.GraphJSONObjectCallback {
        override fun onCompleted(json: JSONObject?, response: GraphResponse?) {

        }
    }

    companion object {
        /**
         * Matched against requestCode in onActivityResult to pick out the Google sign-in result.
         */
        private const val GOOGLE_LOGIN_REQ_CODE = 101
    }
}
