/*
 * Shows a company's long description and a tappable link, fetched by a presenter and handed back
 * through showCompanyProfile. Dependencies are injected in onAttach, the presenter is built in
 * onCreate from the injected StockApi, and attaching the view in onActivityCreated starts the
 * fetch; the view is detached again in onDestroyView. Tapping an enabled link normalizes the URL
 * and opens it in a Custom Tab. If the URL cannot be normalized or no browser can handle it, a
 * message is shown instead.
 */
package com.renbetra.mvp.ui.chart.companyprofile

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.renbetra.R
import com.renbetra.auth.storage.Preferences
import com.renbetra.auth2.WebViewLauncher
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.ui.base.BaseFragment
import com.renbetra.di.UrlUtils.Companion as UrlUtils
import javax.inject.Inject
import saschpe.android.customtabs.CustomTabsHelper

class CompanyProfileFragment : BaseFragment(R.layout.fragment_company_info), CompanyProfileView {

    @Inject
    internal lateinit var proxyServerRepository: StockApi
    @Inject
    internal lateinit var appCache: Preferences

    private lateinit var mPresenter: CompanyProfilePresenter<CompanyProfileView>
    /**
     * Looked up on every access through requireView, so these throw if read before the view exists
     * or after it has been destroyed.
     */
    private val company_description: android.widget.TextView get() = requireView().findViewById(R.id.company_description)
    private val company_link: android.widget.TextView get() = requireView().findViewById(R.id.company_link)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CompanyProfilePresenter2(proxyServerRepository)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.onForeground()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreate, which passes proxyServerRepository to the presenter; otherwise
        // that lateinit field would still be uninitialized.
        getMainApplication().settingsComponent.injectCompanyProfile(this)
    }

    override fun onStop() {
        super.onStop()
        mPresenter.onBackground()
    }

    override fun showCompanyProfile(link: String, longDesc: String) {
        // Posted to the UI thread so it works whatever thread the presenter calls from; if the
        // fragment has no activity, the update is dropped.
        activity?.runOnUiThread {
            company_description.text = longDesc

            company_link.apply {
                // An empty link disables the view and attaches no listener. The URL is stored in
                // tag so the click handler reads the value from the latest call.
                isEnabled = link.isNotEmpty()
                tag = link
                if (isEnabled) {
                    setOnClickListener { view -> (view.tag as? String)?.let { openLink(it) } }
                }
            }
        }
    }

    override fun getArgumentsBundle(): Bundle? {
        return arguments
    }

    private fun openLink(url: String) {
        activity?.let { fragmentActivity ->
            val uri = UrlUtils.normalizeUrl(url)
            if (uri != null) {
                try {
                    val customTabsIntent = CustomTabsIntent.Builder().apply {
                        setToolbarColor(ContextCompat.getColor(fragmentActivity, R.color.dark_shark))
                        setShowTitle(true)
                    }.build()
                    CustomTabsHelper.addKeepAliveExtra(fragmentActivity, customTabsIntent.intent)
                    CustomTabsHelper.openCustomTab(
                        fragmentActivity,
                        customTabsIntent,
                        Uri.parse(uri.toString()),
                        WebViewLauncher()
                    )
                    // Recorded only after openCustomTab returns without throwing.
                    appCache.setCustomTabOpened(true)
                } catch (ex: ActivityNotFoundException) {
                    // ActivityNotFoundException means nothing on the device could open the intent,
                    // so the user sees the no_web_browser message.
                    ex.printStackTrace()
                    showMessageRes(fragmentActivity, R.string.no_web_browser)
                }
            } else {
                Toast.makeText(
                    fragmentActivity,
                    getString(R.string.invalid_url),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }
}
