/*
 * Manages a dashboard screen's live data feeds and a delayed refresh. startUpdates registers the
 * fragment with EventBus and starts the filter service; stopUpdates undoes both and resets
 * level-one stocks. Stock and symbol events arrive through overridable subscriber hooks. A
 * separate timer fires onTimerTick once, two seconds after startRefreshTimer.
 */
package com.renbetra.ui.dashboard

import com.renbetra.event.StockSetHolder
import com.renbetra.event.SymbolFilter
import com.renbetra.services.FilterService
import com.renbetra.services.LevelOneService
import com.renbetra.ui.base.BaseFragment
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseDashboardFragment(layoutId: Int) : BaseFragment(layoutId) {

    lateinit var mCallback: Callback
    var timer: Timer? = null
        private set

    /**
     * Handed to FilterService.startFilter each time startFilterUpdates runs.
     */
    abstract fun getFilterType(): Int

    private fun stopLevelOneUpdates() {
        activity?.let { LevelOneService.resetStocks(it) }
    }

    private fun unregisterEventBus() {
        EventBus.getDefault()?.let {
            if (it.isRegistered(this)) {
                it.unregister(this)
            }
        }
    }

    // One-shot task: triggers onTimerTick on the UI thread, then releases the timer.
    private fun createRefreshTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                // Skips the tick once the fragment is detached, when there is no activity to run
                // UI work on; the timer is still released below either way.
                if (isAdded && activity != null) {
                    activity?.runOnUiThread {
                        onTimerTick()
                    }
                }
                // Releasing the timer here means each startRefreshTimer call produces at most one
                // tick.
                cancelRefreshTimer()
            }
        }
    }

    private fun registerEventBus() {
        EventBus.getDefault()?.let {
            if (!it.isRegistered(this)) {
                it.register(this)
            }
        }
    }

    fun startRefreshTimer() {
        // Cancelling first keeps only one task pending: two calls within two seconds give a single
        // tick, two seconds after the second call.
        cancelRefreshTimer()
        timer = Timer().apply {
            schedule(createRefreshTask(), TimeUnit.SECONDS.toMillis(2))
        }
    }

    open fun startFilterUpdates() {
        activity?.let { FilterService.startFilter(it, getFilterType()) }
    }

    /**
     * Like the other service calls here, this does nothing when the fragment has no activity.
     */
    fun subscribeSymbols(symbols: List<String>) {
        activity?.let { LevelOneService.subscribeStocks(symbols, it) }
    }

    fun unsubscribeSymbols(symbols: List<String>) {
        activity?.let { LevelOneService.removeStocks(symbols, it) }
    }

    fun cancelRefreshTimer() {
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    /**
     * Unregistering first stops event delivery before the filter and level-one services are
     * stopped.
     */
    open fun stopUpdates() {
        unregisterEventBus()
        stopFilterUpdates()
        stopLevelOneUpdates()
    }

    open fun startUpdates() {
        registerEventBus()
        startFilterUpdates()
    }

    fun stopFilterUpdates() {
        activity?.let { FilterService.stopFilter(it) }
    }

    /**
     * BACKGROUND mode delivers off the main thread, so overrides must switch to the UI thread
     * before touching views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onReceiveStockUpdate(event: StockSetHolder) {
        // Override in child classes.
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onReceiveSymbolsUpdate(event: SymbolFilter) {
        // Override in child classes.
    }

    open fun onTimerTick(){
        // Override in child classes.
    }

    interface Callback {
        fun onSelected(newsDescription: String, symbol: String)
    }
}
