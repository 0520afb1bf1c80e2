/*
 * Lets the user manage push subscriptions to newsletter products. Once the FCM registration token
 * arrives, products are loaded from the API and only push-enabled ones are kept. Each is marked
 * checked if subscribed to the "android-push" channel, cached per remote-config channel and shown
 * in a list. Row toggles queue product codes in two pending lists that drive the save button, and
 * saving sends opt-in and opt-out requests. A general switch allows or revokes push on the server,
 * and an "all" switch queues every product. Network calls run on a Default-dispatcher scope
 * cancelled in onDestroy, and every view change is switched back to Main.
 */
package com.renbetra.ui.screen.home.newsletters.optin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.renbetra.R
import com.renbetra.model.data.NewsletterProduct
import com.renbetra.model.request.NewslettersRequest
import com.renbetra.model.request.OptInRequest
import com.renbetra.model.request.OptOutRequest
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.ProductsApi
import com.renbetra.provider.NewsletterCache
import com.renbetra.provider.RemoteConfigManager
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.util.NotificationHelper
import com.renbetra.util.ObservableListKt
import com.renbetra.auth.storage.Preferences
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the adapter's row-toggle listener and as the checked-change listener for both switches,
 * telling them apart by reference in onCheckedChanged.
 */
class NewsletterOptInFragment : BaseFragment(R.layout.fragment_newsletter_opt_in), OnNewsletterToggleListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These fields are filled by injectNewsletterOptIn in onViewReady. As lateinit fields, reading
     * any of them before that call throws.
     */
    @Inject
    lateinit var appCache: Preferences
    @Inject
    lateinit var remoteConfig: RemoteConfigManager
    @Inject
    lateinit var feedProvider: NewsletterCache
    @Inject
    lateinit var newsletterRepository: ProductsApi
    @Inject
    lateinit var notificationUtils: NotificationHelper

    companion object {
        fun newInstance(): NewsletterOptInFragment = NewsletterOptInFragment()
    }

    /**
     * A SupervisorJob lets one failed request coroutine end without cancelling the others. It is
     * cancelled in onDestroy rather than onDestroyView, which is why every view reference below is
     * nullable.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Holds the last list set by fetchNewsletters and stays empty until the first successful load.
     * selectAll, deselectAll and syncNewsletterSubscriptions all work from it.
     */
    private var products: List<NewsletterProduct> = emptyList()
    private val adapter = NewsletterAdapter(this)
    /**
     * Set only in the token callback, and fetchNewsletters is started only from there, so every
     * request built after a load carries this token.
     */
    private var fcmToken: String = ""

    /**
     * Holds codes toggled on that were not opted in at load time; pendingOptOut holds codes
     * toggled off that were. onNewsletterChecked keeps a code in at most one of the two lists.
     */
    private val pendingOptIn = ObservableArrayList<String>()
    private val pendingOptOut = ObservableArrayList<String>()

    /**
     * Each flag is set when its request starts and cleared on success. A refetch runs only when
     * both are false. Example: saving with both lists non-empty sets both flags; if opt-in
     * succeeds first, opt-out is still true, so the refetch waits for the opt-out success.
     */
    private var optInInProgress = false
    private var optOutInProgress = false

    private var loadingView: FrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var generalSwitch: SwitchCompat? = null
    private var allSwitch: SwitchCompat? = null
    private var saveButton: Button? = null
    private var toolbar: Toolbar? = null
    private var contentLayout: LinearLayout? = null
    private var emptyLayout: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every add, remove or clear on either list re-runs updateSaveButton, so the button state
        // needs no manual bookkeeping.
        ObservableListKt.onListChanged(pendingOptIn) { updateSaveButton() }
        ObservableListKt.onListChanged(pendingOptOut) { updateSaveButton() }

        // When the token request fails, only a log line is written and no fetch starts, so the
        // list stays unloaded.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                timber.log.Timber.d("Fetching FCM registration token failed ${task.exception}")
                return@addOnCompleteListener
            } else {
                fcmToken = task.result
                timber.log.Timber.d("Token received")
                fetchNewsletters()
            }
        }
    }

    /**
     * Undoes setupToolbar, so the activity stops using this view's toolbar once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as ScreenHomeActivity).setSupportActionBar(null)
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /**
     * Example: product a loaded with optedIn true is toggled off, so "a" goes into pendingOptOut.
     * When it is toggled back on, optedIn is true, so nothing is added to pendingOptIn and "a"
     * leaves pendingOptOut. Both lists are then empty and the save button turns off.
     */
    override fun onNewsletterChecked(product: NewsletterProduct, isChecked: Boolean) {
        val productCode = product.productCode
        if (!isChecked) {
            if (product.optedIn) pendingOptOut.add(productCode)
            pendingOptIn.remove(productCode)
        } else {
            if (!product.optedIn) pendingOptIn.add(productCode)
            pendingOptOut.remove(productCode)
        }
    }

    /**
     * Runs on every resume, including the return from the system settings screen that openSettings
     * opens, so the switches follow any change made there.
     */
    override fun onResume() {
        super.onResume()
        refreshSwitches()
    }

    /**
     * The settings component released here is the one whose injector onViewReady uses below.
     */
    override fun onDestroyViewCleanup() {
        super.onDestroyViewCleanup()
        getMainApplication().releaseSettingsComponent()
    }

    override fun onViewReady() {
        super.onViewReady()
        getMainApplication().settingsComponent.injectNewsletterOptIn(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView = this.view?.findViewById(R.id.loading_view)
        recyclerView = this.view?.findViewById(R.id.newsletters_rv)
        generalSwitch = this.view?.findViewById(R.id.general_switch)
        allSwitch = this.view?.findViewById(R.id.all_switch)
        saveButton = this.view?.findViewById(R.id.save_newsletters_button)
        toolbar = this.view?.findViewById(R.id.toolbar)
        contentLayout = this.view?.findViewById(R.id.content_layout)
        emptyLayout = this.view?.findViewById(R.id.empty_layout)

        setupToolbar()

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

        // Both switches share this fragment's onCheckedChanged. setSwitchCheckedSilently detaches
        // and re-attaches this same listener.
        generalSwitch?.setOnCheckedChangeListener(this)
        allSwitch?.setOnCheckedChangeListener(this)

        saveButton?.setOnClickListener { syncPendingChanges() }
    }

    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    /**
     * Returns whether system notifications are enabled and runs onEnabled only in that case.
     * Otherwise a dialog offers the app settings, and cancelling it silently unchecks the general
     * switch. refreshSwitches calls this without a callback, so the dialog can appear on each
     * resume while notifications are disabled.
     */
    private fun ensureNotificationsEnabled(onEnabled: (() -> Unit)? = null): Boolean {
        val areNotificationsEnabled = NotificationHelper(activity).areNotificationsEnabled()
        if (areNotificationsEnabled) onEnabled?.invoke()
        else {
            showConfirmDialog(
                requireActivity(),
                R.string.message_allow_notifications,
                R.string.action_open_settings,
                R.string.cancel,
                positiveAction = { openSettings() },
                negativeAction = {
                    setSwitchCheckedSilently(generalSwitch, false)
                },
                false
            )
        }
        return areNotificationsEnabled
    }

    private fun fetchNewsletters() {
        val newslettersRequest = NewslettersRequest(appCache.recurlyAccountId, appCache.email)
        scope.launch {
            withContext(Dispatchers.Main) {
                showLoading()
            }
            // A Success with a null value changes nothing, but the loading view is still hidden at
            // the end.
            when (val result = newsletterRepository.getNewsletters(newslettersRequest)) {
                is ApiResult.Success -> {
                    result.value?.let { response ->
                        val newsletters = response.newsletters.filter { it.isPushEnabled }

                        // A null subscribedChannels counts as not subscribed.
                        newsletters.forEach { product ->
                            product.isChecked = product.subscribedChannels?.contains("android-push") ?: false
                        }

                        // A product is stored once for every remote-config channel whose
                        // newsletterId equals its code, so one product can sit under several
                        // channels.
                        remoteConfig.feedSetup.channels.forEach { channel ->
                            newsletters.forEach { product ->
                                if (channel.newsletterId == product.productCode) {
                                    feedProvider.putProduct(channel.channel, product)
                                }
                            }
                        }

                        // This is assigned on the Default dispatcher, while the Main-thread
                        // readers run only after later requests, which are started from Main.
                        products = newsletters

                        withContext(Dispatchers.Main) {
                            // Toggles queued while a save ran stay shown after the refetch.
                            products.forEach {
                                if (it.productCode in pendingOptIn) it.isChecked = true
                                if (it.productCode in pendingOptOut) it.isChecked = false
                            }
                            adapter.setNewsletters(products)
                            // A non-empty list also triggers the token-change resync. An empty
                            // list shows the empty layout and an info alert.
                            if (products.isNotEmpty()) {
                                contentLayout?.visibility = View.VISIBLE
                                emptyLayout?.visibility = View.GONE
                                syncNewsletterSubscriptions()
                            } else {
                                contentLayout?.visibility = View.GONE
                                emptyLayout?.visibility = View.VISIBLE
                                showTitledAlert(requireActivity(),
                                    getString(R.string.message_purchase_newsletters),
                                    getString(R.string.label_info)
                                )
                            }

                        }
                    }
                }

                is ApiResult.Error -> withContext(Dispatchers.Main) {
                    // A failed load hides the content, so the save and switch controls are not
                    // visible.
                    showError(R.string.label_error, R.string.error_newsletter_products)
                    contentLayout?.visibility = View.GONE
                    emptyLayout?.visibility = View.VISIBLE
                }
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    private fun syncPendingChanges() {
        if (pendingOptIn.isNotEmpty()) sendOptInRequest(pendingOptIn.toList())
        if (pendingOptOut.isNotEmpty()) sendOptOutRequest(pendingOptOut.toList())
    }

    private fun updateSaveButton() {
        // The save button is on exactly when at least one change is queued.
        saveButton?.isEnabled = pendingOptIn.isNotEmpty() || pendingOptOut.isNotEmpty()
    }

    private fun openSettings() {
        // Opens this app's system details page, where notification permission can be changed.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${activity?.packageName}")
        }
        startActivity(intent)
    }

    /**
     * The listener is suppressed so checkAll does not call onNewsletterChecked once per row; the
     * pending lists are rebuilt directly instead. Example: a opted in, b and c not, pendingOptIn
     * [b] → pendingOptOut cleared, pendingOptIn becomes [b,c].
     */
    private fun selectAll() {
        adapter.setSuppressListener(true)
        adapter.checkAll()
        adapter.setSuppressListener(false)

        pendingOptOut.clear()
        pendingOptIn.addAll(products.filter { !it.optedIn && it.productCode !in pendingOptIn }.map { it.productCode })
    }

    /**
     * The mirror of selectAll: it clears opt-ins and queues every opted-in code not already
     * pending for opt-out.
     */
    private fun deselectAll() {
        adapter.setSuppressListener(true)
        adapter.uncheckAll()
        adapter.setSuppressListener(false)

        pendingOptIn.clear()
        pendingOptOut.addAll(products.filter { it.optedIn && it.productCode !in pendingOptOut }.map { it.productCode })
    }

    /**
     * A null response or an error puts the general switch back off without firing the listener. A
     * non-null response stores the on status and enables the row toggles and the all switch.
     */
    private fun sendAllowNotificationsRequest() {
        val newslettersRequest = NewslettersRequest(appCache.recurlyAccountId, appCache.email, fcmToken)
        scope.launch {
            withContext(Dispatchers.Main) {
                showLoading()
            }
            when (val result = newsletterRepository.allowPushNotifications(newslettersRequest)) {
                is ApiResult.Success -> {
                    if (result.value == null) {
                        withContext(Dispatchers.Main) {
                            setSwitchCheckedSilently(generalSwitch, false)
                            showError(R.string.label_error, R.string.error_allow_notifications)
                        }
                    } else {
                        appCache.isNewsletterStatus = true
                        withContext(Dispatchers.Main) {
                            adapter.setToggleEnabled(true)
                            allSwitch?.isEnabled = true
                        }
                        // The token update is skipped because the allow request just made the same
                        // allowPushNotifications call with the current token.
                        syncNewsletterSubscriptions(false)
                    }
                }

                is ApiResult.Error -> withContext(Dispatchers.Main) {
                    setSwitchCheckedSilently(generalSwitch, false)
                    showError(R.string.label_error, R.string.error_allow_notifications)
                }
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * Success clears the flag, removes the sent codes and refetches only if opt-out is not
     * running. On error the codes stay pending, so the save button stays enabled.
     */
    private fun sendOptInRequest(topics: List<String>) {
        val optInRequest = OptInRequest(appCache.recurlyAccountId, fcmToken, topics)
        optInInProgress = true
        scope.launch {
            withContext(Dispatchers.Main) {
                showLoading()
            }
            when (val result = newsletterRepository.optInPushNotifications(optInRequest)) {
                is ApiResult.Success -> withContext(Dispatchers.Main) {
                    optInInProgress = false
                    topics.forEach(pendingOptIn::remove)
                    if (!optInInProgress && !optOutInProgress) fetchNewsletters()
                }

                is ApiResult.Error -> withContext(Dispatchers.Main) {
                    showError(R.string.label_error, R.string.error_newsletter_opt_in)
                }
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * Mirrors sendOptInRequest for the opt-out list and flag. The refetch it may start also checks
     * optInInProgress.
     */
    private fun sendOptOutRequest(topics: List<String>) {
        val optOutRequest = OptOutRequest(appCache.recurlyAccountId, fcmToken, topics)
        optOutInProgress = true
        scope.launch {
            withContext(Dispatchers.Main) {
                showLoading()
            }
            when (val result = newsletterRepository.optOutPushNotifications(optOutRequest)) {
                is ApiResult.Success -> withContext(Dispatchers.Main) {
                    optOutInProgress = false
                    topics.forEach(pendingOptOut::remove)
                    if (!optInInProgress && !optOutInProgress) fetchNewsletters()
                }

                is ApiResult.Error -> withContext(Dispatchers.Main) {
                    showError(R.string.label_error, R.string.error_newsletter_opt_out)
                }
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * The request carries only the account id. Toggles are disabled only when the server reports
     * revoked. On error the general switch is silently turned back on to match the server state.
     */
    private fun sendRevokeNotificationsRequest() {
        val newslettersRequest = NewslettersRequest(appCache.recurlyAccountId)
        scope.launch {
            withContext(Dispatchers.Main) {
                showLoading()
            }
            when (val result = newsletterRepository.revokePushNotifications(newslettersRequest)) {
                is ApiResult.Success -> {
                    if (result.value.revoked) {
                        appCache.isNewsletterStatus = false
                        withContext(Dispatchers.Main) {
                            adapter.setToggleEnabled(false)
                            allSwitch?.isEnabled = false
                            saveButton?.isEnabled = false
                        }
                    }
                }

                is ApiResult.Error -> withContext(Dispatchers.Main) {
                    setSwitchCheckedSilently(generalSwitch, true)
                    showError(R.string.label_error, R.string.error_revoke_notifications)
                }
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * This uses the same endpoint as the allow request. Storing the token on a non-null response
     * makes later syncNewsletterSubscriptions calls see it as unchanged.
     */
    private fun sendUpdateTokenRequest() {
        val newslettersRequest = NewslettersRequest(appCache.recurlyAccountId, appCache.email, fcmToken)
        scope.launch {
            withContext(Dispatchers.Main) {
                showLoading()
            }
            when (val result = newsletterRepository.allowPushNotifications(newslettersRequest)) {
                is ApiResult.Success -> {
                    result.value?.let { appCache.fcmToken = fcmToken }
                }

                is ApiResult.Error -> withContext(Dispatchers.Main) {
                    showError(R.string.label_error, R.string.error_token_update)
                }
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * Installs this screen's toolbar as the activity's action bar with no title; onDestroyView
     * removes it again.
     */
    private fun setupToolbar() {
        (activity as ScreenHomeActivity).setSupportActionBar(toolbar)
        (activity as ScreenHomeActivity).hideToolbar()
        (activity as ScreenHomeActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Turning the switch on sends the allow request only if system notifications are enabled.
        // Otherwise the switch stays on until the dialog's cancel action turns it off. Turning it
        // off revokes at once with no check.
        if (buttonView == generalSwitch) {
            if (isChecked) ensureNotificationsEnabled {
                sendAllowNotificationsRequest()
                updateSaveButton()
            }
            else sendRevokeNotificationsRequest()
        } else if (buttonView == allSwitch) {
            if (isChecked) selectAll()
            else deselectAll()
        }
    }

    /**
     * Setting isChecked with the listener attached would re-enter onCheckedChanged and start an
     * allow or revoke request.
     */
    private fun setSwitchCheckedSilently(switch: SwitchCompat?, isChecked: Boolean) {
        switch?.let {
            it.setOnCheckedChangeListener(null)
            it.isChecked = isChecked
            it.setOnCheckedChangeListener(this)
        }
    }

    /**
     * This runs only when the current token differs from the stored one and notifications are on
     * both in the system and in stored status. It then re-sends every product's current state
     * under the new token. Example: stored T1, current T2, a opted in, b not → token update,
     * opt-in [a], opt-out [b].
     */
    private fun syncNewsletterSubscriptions(isSendUpdateTokenRequest: Boolean = true) {
        val storedFcmToken = appCache.fcmToken
        val isNewsletterOn = notificationUtils.areNotificationsEnabled() && appCache.isNewsletterStatus

        if ((fcmToken != storedFcmToken) && isNewsletterOn) {
            if (isSendUpdateTokenRequest) sendUpdateTokenRequest()

            val optInIds = products.filter { it.optedIn }.map { it.productCode }
            if (optInIds.isNotEmpty()) sendOptInRequest(optInIds)

            val optOutIds = products.filter { !it.optedIn }.map { it.productCode }
            if (optOutIds.isNotEmpty()) sendOptOutRequest(optOutIds)
        }

    }

    private fun refreshSwitches() {
        // The general switch is on only when system notifications are enabled and the stored
        // status is true. The all switch and the row toggles follow it, and setting it silently
        // avoids any network call.
        val areNotificationsEnabled = if (ensureNotificationsEnabled()) appCache.isNewsletterStatus else false
        setSwitchCheckedSilently(generalSwitch, areNotificationsEnabled)
        allSwitch?.isEnabled = areNotificationsEnabled
        adapter.setToggleEnabled(areNotificationsEnabled)
    }
}
