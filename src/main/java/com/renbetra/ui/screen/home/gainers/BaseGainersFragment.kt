/*
 * Base fragment for gainers screens that routes symbol and filter requests to FilterService and
 * LevelOneService through the hosting activity. A subclass must set mFilter before refreshFilter
 * runs, because its value is what startFilter receives. onStartSubscriptions resets both services,
 * while onStopSubscriptions restarts the filter for mFilter. subscribeSymbols and
 * unsubscribeSymbols pass symbol lists on to LevelOneService. The two EventBus handlers do nothing
 * here, and subclasses override them to consume stock and symbol events.
 */
package com.renbetra.ui.screen.home.gainers

import com.renbetra.event.StockSetHolder
import com.renbetra.event.SymbolFilter
import com.renbetra.model.enums.FilterState
import com.renbetra.services.FilterService
import com.renbetra.services.LevelOneService
import com.renbetra.ui.base.BaseFragment
import java.util.Timer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseGainersFragment(layoutResId: Int) : BaseFragment(layoutResId) {

    lateinit var mCallback: Callback
    lateinit var mFilter: FilterState
    /**
     * Readable from outside but settable only in this class; a non-null value is treated by
     * subclasses as "still waiting", and cancelTimer is what clears it.
     */
    var timer: Timer? = null
        private set

    private fun startFilterService() {
        // Each service call is skipped when getActivity() returns null.
        getActivity()?.let {
            FilterService.resetFilter(it)
        }
    }

    private fun startLevelOneService() {
        getActivity()?.let {
            LevelOneService.resetStocks(it)
        }
    }

    open fun refreshFilter() {
        getActivity()?.let {
            FilterService.startFilter(it, mFilter.value)
        }
    }

    fun subscribeSymbols(symbols: List<String>) {
        getActivity()?.let {
            LevelOneService.subscribeStocks(symbols, it)
        }
    }

    fun unsubscribeSymbols(symbols: List<String>) {
        getActivity()?.let {
            LevelOneService.removeStocks(symbols, it)
        }
    }

    /**
     * Cancels any scheduled tasks and purges them, then nulls the field so that later timer !=
     * null checks treat the wait as over; calling it with no timer only assigns null.
     */
    fun cancelTimer() {
        timer?.apply {
            cancel()
            purge()
        }
        timer = null
    }

    open fun onStartSubscriptions() {
        startFilterService()
        startLevelOneService()
    }

    open fun onStopSubscriptions() {
        refreshFilter()
    }

    /**
     * EventBus calls these on a background thread, so overrides must move any view or adapter work
     * to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onReceiveStockUpdate(event: StockSetHolder) = Unit

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onReceiveSymbolsUpdate(event: SymbolFilter) = Unit

    interface Callback {
        fun onSymbolClick(symbolName: String, stockName: String)
    }
}
