/*
 * Runs dashboard filter selection inside a started service. The companion helpers build intents
 * with a "filter", "reset" or "stop" action. onStartCommand injects the FilterSubscription
 * processor on first use and dispatches on that action. handleFilter turns intent extras into a
 * FilterState and an optional FilterSort, then asks the processor to select the filter and publish
 * its symbols. The processor is a lateinit field, so every handler checks isInitialized first.
 * Teardown resets the processor's socket, stops the service and releases the application's data
 * feed.
 */
package com.renbetra.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import com.renbetra.BaseApplication
import com.renbetra.model.enums.FilterState
import com.renbetra.auth.filter.FilterSubscription
import com.renbetra.ui.dashboard.FilterSort
import com.renbetra.ui.dashboard.SortOrder
import java.lang.ref.WeakReference

class FilterService : Service() {

    lateinit var filterProcessor: FilterSubscription

    private val APPLICATION: BaseApplication
        get() = application as BaseApplication

    private fun injectDependencies() {
        APPLICATION.createDataFeed().injectFilterRepository(this)
    }

    private fun releaseDependencies() {
        APPLICATION.releaseDataFeed()
    }

    override fun onCreate() {
        super.onCreate()
        ensureInitialized()
    }


    override fun onDestroy() {
        // Resets the processor's socket before releaseDependencies drops the application's data
        // feed.
        stopFilterService()
        releaseDependencies()
        super.onDestroy()
    }

    private fun ensureInitialized() {
        if (!::filterProcessor.isInitialized) {
            injectDependencies()
            // This line reads filterProcessor right after injection, so it throws
            // UninitializedPropertyAccessException if injection left the field unassigned. The
            // processor gets only a weak reference to this service, which does not keep the
            // service from being garbage collected.
            filterProcessor.setViewPrefs(WeakReference(this))
        }
    }

    private fun handleFilter(intent: Intent) {
        val filterId = intent.getIntExtra(
                "extraFilter",
                -1
        )
        // A missing extra yields -1. A null state skips all processing, and so does a processor
        // that was never injected.
        val state = FilterState.fromValue(filterId)
        if (state != null && ::filterProcessor.isInitialized) {
            val sortKey =
                    intent.getIntExtra("extraFilterId", -1)
            val order = intent.getIntExtra(
                    "extraFilterSortKey",
                    -1
            )
            val sortOrder = SortOrder.Companion.fromCode(order)
            // Intents built by startFilter carry no sort extras. For them sortKey stays -1, so
            // only selection and publishing run.
            if (sortKey != -1) {
                filterProcessor.updateFilterSort(
                        FilterSort(sortKey, sortOrder),
                        state
                )
            }
            filterProcessor.selectFilter(state)
            filterProcessor.publishSymbols()
        }
    }

    private fun resetFilters() {
        if (::filterProcessor.isInitialized) {
            filterProcessor.resetSocket()
        }
    }

    private fun stopFilterService() {
        resetFilters()
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder? {
        // Binding is refused by throwing, so callers must use the start-intent helpers in the
        // companion.
        throw IllegalArgumentException("Not support")
    }

    override fun onStartCommand(
            intent: Intent?,
            flags: Int,
            startId: Int
    ): Int {
        if (intent == null) {
            // A null intent gets the base class's default result without touching the processor.
            return super.onStartCommand(intent, flags, startId)
        }
        val action = intent.action
        if (TextUtils.isEmpty(action)) {
            return Service.START_NOT_STICKY
        }
        // Injection happens before dispatch, so after the first start each handler sees an
        // initialized processor.
        ensureInitialized()
        // Unrecognized actions fall through and still return START_STICKY.
        when (action) {
            "filter" -> handleFilter(intent)
            "stop" -> stopFilterService()
            "reset" -> resetFilters()
        }
        return Service.START_STICKY
    }

    /**
     * Forwards the symbols to LevelOneService as a removal request, which unsubscribes them from
     * its multi-stock processor.
     */
    fun notifyRemovedSymbols(removedSymbols: List<String>) {
        LevelOneService.removeStocks(removedSymbols, this)
    }

    companion object {

        fun resetFilter(context: Context) {
            val intent = Intent(context, FilterService::class.java)
            intent.action = "reset"
            context.startService(intent)
        }

        fun startFilter(context: Context, filterType: Int) {
            val intent = Intent(context, FilterService::class.java)
            intent.putExtra("extraFilter", filterType)
            val action = "filter"
            intent.action = action
            context.startService(intent)
        }

        fun stopFilter(context: Context) {
            val intent = Intent(context, FilterService::class.java)
            val action = "stop"
            intent.action = action
            context.startService(intent)
        }
    }
}
