/*
 * Opens a broker's OAuth page in a Custom Tab and waits for the browser to bring this activity
 * back with an intent carrying an oAuthVerifier query parameter. It then links the broker through
 * the linked-broker manager. Once login succeeds, it logs analytics, makes sure a default account
 * is stored, refreshes balances and shows the success fragment. customTabHelper acts as an
 * "awaiting redirect" flag: it is set when the tab opens and cleared by a redirect intent.
 * onResume reads it to tell a finished login from a user who simply left the tab.
 */
package com.renbetra.ui.authenticate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.auth2.WebViewLauncher
import com.renbetra.brokers.BrokerAccounts
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.ui.base.BaseTradeItActivity
import com.renbetra.ui.selectBroker.LinkBrokerSuccessFragment
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback
import java.util.Objects
import saschpe.android.customtabs.CustomTabsHelper

class AuthenticateActivity : BaseTradeItActivity(), LinkBrokerSuccessFragment.Callback {
    private lateinit var authUrl: String
    private lateinit var brokerName: String
    private var linkedBroker: TradeItLinkedBrokerParcelable? = null
    /**
     * Lets onResume skip the resume that directly follows onCreate, when the tab has only just
     * been launched.
     */
    private var firstResume = true
    /**
     * Non-null means a tab was launched and no redirect intent has arrived yet; only its nullness
     * is read.
     */
    private var customTabHelper: CustomTabsHelper? = null

    override fun onRelease() {
        mainApplication.releaseAuthenticateComponent()
    }

    override fun onInitialize() {
        mainApplication
            .authenticateComponent
            .inject(this)
    }

    override fun showProgress(isShow: Boolean) {
        val layout = findViewById<ConstraintLayout>(ViewIds.progressPanel)
        layout.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    override fun onNewIntent(intent: Intent?) {
        // Android calls onNewIntent before the following onResume, so clearing the flag here keeps
        // onResume from backing out of a real redirect.
        customTabHelper = null

        timber.log.Timber.d("new intent")
        super.onNewIntent(intent)

        // A redirect such as ...?oAuthVerifier=abc yields "abc"; an intent with no data or without
        // that parameter closes the screen instead.
        val oAuthVerifier = intent?.data?.getQueryParameter(
            "oAuthVerifier"
        )
        if (oAuthVerifier != null) {
            showProgress(true)

            linkBroker(oAuthVerifier, brokerName)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authenticate)

        setupToolbar()
        readIntentExtras()

        // An empty URL or broker name closes the screen without opening any page.
        if (TextUtils.isEmpty(authUrl) || TextUtils.isEmpty(brokerName)) {
            finish()
        } else {
            openAuthUrl(authUrl)
        }
    }

    private fun setupToolbar() {
        val titleView = findViewById<TextView>(ViewIds.tvTitleToolbarTrade)
        titleView.text = getString(R.string.broker_linking)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbarRoot)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun readIntentExtras() {
        val extras = intent.extras
        // With no extras, or no authUrl key, the URL is empty and onCreate finishes.
        authUrl = extras?.getString("authUrl", "") ?: ""
        // The "MyAccountLabel" fallback applies only when extras itself is null; a missing key
        // gives the "" default.
        brokerName = extras?.getString("brokerName", "")
            ?: "MyAccountLabel"
    }

    private fun openAuthUrl(authUrl: String) {
        try {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            builder.setShowTitle(true)

            val customTabsIntent = builder.build()

            // Set before the launch call, so it is already non-null even if that call throws.
            customTabHelper = CustomTabsHelper()
            CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent)
            CustomTabsHelper.openCustomTab(
                this,
                customTabsIntent,
                Uri.parse(authUrl),
                WebViewLauncher()
            )

            // Reached only when the launch call returned without throwing.
            appCache.setCustomTabOpened(true)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showMessageRes(R.string.no_web_browser)
        }
    }

    private fun linkBroker(oAuthVerifier: String, brokerName: String) {
        this.tradeItLinkedBrokerManager.linkBrokerWithOauthVerifier(
            brokerName,
            oAuthVerifier,
            object : TradeItCallback<TradeItLinkedBrokerParcelable> {
                override fun onSuccess(brokerParcelable: TradeItLinkedBrokerParcelable) {
                    // Kept so onLoginSuccess, analytics and the balance refresh can reach the
                    // linked broker later.
                    this@AuthenticateActivity.linkedBroker = brokerParcelable

                    authenticateLinkedBroker(brokerParcelable)
                }

                override fun onError(result: TradeItErrorResult) {
                    showProgress(false)

                    // When showErrorDialog returns false, the generic login-failed message is
                    // shown instead.
                    if (!tradeItErrorHandler.showErrorDialog(result)) {
                        showMessageRes(R.string.login_failed)
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // A later resume with the flag still set means the user returned from the tab without a
        // redirect, so the screen backs out.
        if (!firstResume && customTabHelper != null) {
            customTabHelper = null
            onBackPressed()
        }
        firstResume = false
    }

    override fun onBackPressed() {
        if (findFragment(DefaultAccountFragment::class.java.simpleName ) != null) {
            // RESULT_OK is set only while the default-account fragment is present; otherwise the
            // result stays as previously set.
            setResult(RESULT_OK)
        }

        super.onBackPressed()
    }

    override fun onLoginSuccess() {
        timber.log.Timber.d("onAuthenticateSuccess")

        val title = findViewById<TextView>(ViewIds.tvTitleToolbarTrade)
        title.text = getString(R.string.select_default_account)

        // Throws NullPointerException with this message if linkBroker's success callback never
        // stored a broker.
        val linkedBroker = Objects.requireNonNull(linkedBroker, "Linked broker is null")!!

        // Must run after the null check above, because trackLinkedBrokers dereferences
        // this.linkedBroker with !!.
        trackLinkedBrokers()
        ensureDefaultAccount(linkedBroker)

        refreshAccountBalances()

        showSuccessFragment(this.linkedBroker?.brokerName ?: "")
    }

    private fun trackLinkedBrokers() {
        // Without a broker list nothing is logged; the count is taken from all linked brokers in
        // the manager.
        val linkedBrokers = tradeItLinkedBrokerManager.linkedBrokers ?: return
        val brokerCount = linkedBrokers.size

        AnalyticsTracker
            .from(this)
            .logConnectBroker(brokerCount, this.linkedBroker!!.brokerName)
    }

    private fun ensureDefaultAccount(linkedBroker: TradeItLinkedBrokerParcelable) {
        // if first time, select default account and remember it; otherwise, check account exist or not
        val accountNumber = BrokerAccounts.getSavedAccountNumber(this, linkedBroker)

        // No saved number means a default is chosen. A saved number that matches none of the
        // broker's accounts is replaced by the first account.
        if (TextUtils.isEmpty(accountNumber)) {
            BrokerAccounts.ensureDefaultAccount(this, linkedBroker)
        } else {
            val account = BrokerAccounts.findAccountByNumber(linkedBroker, accountNumber)
            if (account == null)
                BrokerAccounts.storeFirstAccount(this, linkedBroker)
        }
    }


    /**
     * Check account balances.
     * Balance value just simply cache in [TradeItLinkedBrokerAccountParcelable].
     * So, we should trigger reload balances.
     */
    private fun refreshAccountBalances() {
        // A null or empty list returns at once, leaving the progress panel and the result
        // untouched.
        val accounts = this.linkedBroker?.accounts ?: return
        if (accounts.isEmpty()) {
            return
        }

        for (account in accounts) {
            // One refresh per account; every callback hides the progress panel, so it stays hidden
            // from the first reply onwards.
            account.refreshBalance(object :
                TradeItCallback<TradeItLinkedBrokerAccountParcelable> {
                override fun onSuccess(accountParcelable: TradeItLinkedBrokerAccountParcelable?) {
                    showProgress(false)
                    // Any single successful refresh marks the activity result OK; errors only hide
                    // progress.
                    setResult(RESULT_OK)
                }

                override fun onError(result: TradeItErrorResult?) {
                    showProgress(false)
                }
            })
        }
    }

    private fun showSuccessFragment(brokerName: String) {
        val titleView = findViewById<TextView>(ViewIds.tvTitleToolbarTrade)
        titleView.text = ""
        val toolbar = findViewById<Toolbar>(ViewIds.toolbarRoot)
        // Removing the navigation icon leaves the success fragment's flow as the way forward.
        toolbar.navigationIcon = null

        val fragment = LinkBrokerSuccessFragment.newInstance(this, brokerName)

        val content = findViewById<FrameLayout>(ViewIds.authenticateContent)
        // Tagged with the class's simple name so it can be found by that tag.
        addFragment(content.id, fragment, LinkBrokerSuccessFragment::class.java.simpleName)
    }

    // Also the callback of a success fragment that the system restored.
    override fun onFinished() {
        // Marks the result OK before going back, whatever onBackPressed then decides.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }
}
