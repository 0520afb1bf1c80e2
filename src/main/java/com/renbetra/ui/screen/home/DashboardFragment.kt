/*
 * Hosts a tabbed ViewPager of dashboard pages and hands symbol picks to a Callback supplied
 * through create. onActivityCreated builds the adapter and page-change listener. onStart jumps to
 * initialPosition and registers for error events, and onStop undoes the registration. On resume
 * the selected page is re-announced and host fingerprint listening stops; on pause every dashboard
 * page stops updating and listening starts.
 */
package com.renbetra.ui.screen.home

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.renbetra.R
import com.renbetra.event.ErrorHolder
import com.renbetra.ui.base.BaseAuthenticateActivity
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.dashboard.BaseDashboardFragment
import com.renbetra.ui.screen.home.listeners.DashboardPageChangeListener
import com.renbetra.ui.screen.home.listeners.DashboardSymbolListener
import com.renbetra.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DashboardFragment : BaseFragment(R.layout.fragment_dashboard) {

    /**
     * Set only by create; notifySymbolSelected needs it, so an instance built any other way fails
     * there with UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback
    private lateinit var dashboardPagerAdapter: DashboardPagerAdapter
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Reapplied in every onStart, so coming back to the fragment resets the pager to this page.
     */
    private var initialPosition = 0
    /**
     * Looked up on each access through requireView, so it throws when the fragment has no view.
     */
    private val view_pager_dashboard get() = requireView().findViewById<ViewPager>(R.id.view_pager_dashboard)
    private val tabLayout get() = requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)

    interface Callback {
        fun onSymbolSelected(symbolText: String, companyNameText: String)
    }

    companion object Factory {
        fun create(position: Int, callback: Callback): DashboardFragment {
            return DashboardFragment().apply {
                this.callback = callback
                this.initialPosition = position
            }
        }
    }

    override fun onViewReady() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewPager()
        (activity as ScreenHomeActivity).setBackArrowVisible(true)
    }

    override fun onDestroyViewCleanup() {
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.INSTANCE.unregisterFragment(this)
    }

    override fun onStart() {
        super.onStart()
        view_pager_dashboard.currentItem = initialPosition
        EventBusHelper.INSTANCE.registerFragment(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-deliver the current page once the pager has settled
        view_pager_dashboard.post {
            // Posting makes this run after the currentItem set in onStart, and the ?. skips it if
            // setupViewPager has not run.
            pageChangeListener?.onPageSelected(view_pager_dashboard.currentItem)
        }
        notifyHostPaused()
    }

    override fun onPause() {
        super.onPause()
        refreshDashboardChildren()
        notifyHostStopped()
    }

    private fun setupViewPager() {
        dashboardPagerAdapter = DashboardPagerAdapter(this, DashboardSymbolListener(this))
        pageChangeListener = DashboardPageChangeListener(this)
        view_pager_dashboard.adapter = dashboardPagerAdapter
        tabLayout.setupWithViewPager(view_pager_dashboard)
    }

    /**
     * Runs from onResume and stops fingerprint listening, doing nothing unless the host is a
     * BaseAuthenticateActivity.
     */
    private fun notifyHostPaused() {
        if (activity is BaseAuthenticateActivity) {
            (activity as BaseAuthenticateActivity).stopFingerprintListening()
        }
    }

    /**
     * Runs from onPause and starts fingerprint listening on a BaseAuthenticateActivity host; other
     * hosts are left alone.
     */
    private fun notifyHostStopped() {
        if (activity is BaseAuthenticateActivity) {
            (activity as BaseAuthenticateActivity).startFingerprintListening()
        }
    }

    private fun refreshDashboardChildren() {
        // Guards against onPause arriving before setupViewPager; with a page count of 0 nothing is
        // touched.
        if (::dashboardPagerAdapter.isInitialized) {
            (0 until dashboardPagerAdapter.count).asSequence()
                .map { dashboardPagerAdapter.instantiateItem(view_pager_dashboard, it) }
                .filterIsInstance<BaseDashboardFragment>()
                .forEach { it.stopUpdates() }
        }
    }

    /**
     * Delivered on the main thread and only between onStart and onStop, while the fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveErrorEvent(event: ErrorHolder) {
        super.showError(event.error)
    }

    // Stops updates on every page, then starts them on the selected one
    fun refreshDashboard(position: Int) {
        // With three pages and position 1, pages 0, 1 and 2 are stopped, then page 1 alone is
        // started; pages that are not BaseDashboardFragment are skipped.
        if (::dashboardPagerAdapter.isInitialized) {
            (0 until dashboardPagerAdapter.count).asSequence()
                .map { dashboardPagerAdapter.instantiateItem(view_pager_dashboard, it) }
                .filterIsInstance<BaseDashboardFragment>()
                .forEach { it.stopUpdates() }
            (dashboardPagerAdapter.instantiateItem(view_pager_dashboard, position) as? BaseDashboardFragment)?.startUpdates()
        }
    }

    fun notifySymbolSelected(symbolText: String, companyNameText: String) {
        // Passes the pick unchanged to the Callback given to create.
        callback.onSymbolSelected(symbolText, companyNameText)
    }
}
