/*
 * Shows up to ten symbols for one FilterState in a horizontal list, fed by EventBus events. A
 * SymbolFilter event for this fragment's filter subscribes quotes for its symbols, replaces
 * symbolList and pushes the first ten to the adapter. StockSetHolder events store each stock in
 * stockMap, update the adapter and refresh the list on the main thread. Views are bound in
 * onViewCreated, and the filter is read from the arguments in onActivityCreated. Bus registration
 * lasts from onResume to onPause.
 */
package com.renbetra.ui.screen.home.gainers

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.renbetra.R
import com.renbetra.event.StockSetHolder
import com.renbetra.event.SymbolFilter
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.enums.FilterState
import com.renbetra.util.EventBusHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GainersFragment : BaseGainersFragment(R.layout.fragment_gainers) {

    private lateinit var unbinder: Unbinder

    @BindView(R.id.rv_symbols_gainers)
    lateinit var rvSymbolsList: RecyclerView

    @BindView(R.id.view_progress)
    lateinit var progressView: View

    @BindView(R.id.tv_empty_view)
    lateinit var tvEmptyView: TextView

    private val symbolList = mutableListOf<String>()
    private var adapter: GainersAdapter? = null
    private val stockMap = mutableMapOf<String, Stock>()

    companion object {
        fun newInstance(callback: BaseGainersFragment.Callback, filter: FilterState): GainersFragment {
            val fragment = GainersFragment()
            val bundle = Bundle()
            // The callback is assigned to the instance directly and is not stored in the bundle.
            fragment.mCallback = callback
            // The filter travels in the arguments bundle under the key read back in onActivityCreated.
            bundle.putSerializable("FILTER_STATE", filter)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecycler()
        getArguments()?.let {
            // A null arguments bundle leaves mFilter unset, and the when below would then fail on
            // first access.
            mFilter = it.getSerializable("FILTER_STATE") as FilterState
        }
        // The when covers every FilterState, so each filter gets its own empty-list message.
        tvEmptyView.text = when (mFilter) {
            FilterState.TOP_GAINER -> getString(R.string.no_top_gainers_at_this_time)
            FilterState.BIG_MONEY_GAIN -> getString(R.string.no_biggest_money_gainers)
            FilterState.BIG_PERCENT_GAIN -> getString(R.string.no_biggest_percent_gainers)
            FilterState.EARNING_PAST_HIT_DAILY_HIGHS -> getString(R.string.no_earning_in_past_hitting)
            FilterState.EARNING_PAST_UP_5_PERCENT -> getString(R.string.no_earning_in_past_intraday_gainers)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job cancels every coroutine launched on scope, so queued adapter updates
        // do not run after destroy.
        job.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached and dropped before unbinding, so later updates find adapter null
        // and skip their work.
        rvSymbolsList.adapter = null
        adapter = null
        unbinder.unbind()
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.INSTANCE.unregisterFragment(this)
        unsubscribeSymbols(symbolList)
        onStartSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        EventBusHelper.INSTANCE.registerFragment(this)
        onStopSubscriptions()
    }

    override fun onViewReady() {
        getMainApplication().homeGainersComponent.injectGainersFragment(this)
    }

    /**
     * True only when an adapter exists, its symbols are non-empty and no timer is pending; an
     * adapter holding 3 symbols while timer is set still gives false.
     */
    private val hasData: Boolean
        get() = adapter?.run { !symbols.isNullOrEmpty() && timer == null } ?: false

    private fun setupRecycler() {
        getActivity()?.let { ctx ->
            rvSymbolsList.layoutManager = LinearLayoutManager(ctx).also {
                // Orientation 0 is LinearLayoutManager.HORIZONTAL.
                it.setOrientation(0)
            }
            adapter = GainersAdapter { symbol, company ->
                mCallback.onSymbolClick(symbol, company)
            }.also {
                rvSymbolsList.adapter = it
            }
        }
    }

    private fun updateEmptyState() {
        // Updates can arrive before binding, so the views are touched only once the bound field is
        // initialized.
        if (this::rvSymbolsList.isInitialized) {
            if (hasData) {
                rvSymbolsList.visibility = View.VISIBLE
                tvEmptyView.visibility = View.GONE
            } else {
                rvSymbolsList.visibility = View.GONE
                // While a timer is pending the empty message stays hidden as well, so neither the
                // list nor the message is shown.
                tvEmptyView.visibility = if (timer != null) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setProgressVisible(isShow: Boolean) {
        progressView.visibility = if (isShow) View.VISIBLE else View.GONE
        updateEmptyState()
    }

    override fun onReceiveStockUpdate(event: StockSetHolder) {
        super.onReceiveStockUpdate(event)
        val set = event.stocks
        // The event arrives on a background thread, so stockMap and the adapter are updated on the
        // main dispatcher.
        scope.launch {
            addStocks(set)
            refreshAdapter()
        }
    }

    override fun onReceiveSymbolsUpdate(event: SymbolFilter) {
        super.onReceiveSymbolsUpdate(event)
        // Events carrying another filter's state are ignored.
        if (event.state != mFilter) return
        val symbols = event.symbols
        subscribeSymbols(symbols)
        // The list is locked so that its clear and refill finish before updateAdapterList copies
        // from it.
        synchronized(symbolList) {
            symbolList.apply {
                clear()
                addAll(symbols)
            }
            updateAdapterList()
        }
    }

    // Only the first 10 symbols are shown
    private fun updateAdapterList() {
        // The copy is made before launching, so a later change to symbolList does not affect it;
        // 25 symbols give indices 0 to 9, and 4 symbols give all 4.
        val shown = symbolList.subList(0, symbolList.size.coerceAtMost(10)).toMutableList()
        scope.launch {
            adapter?.symbols = shown
        }
    }

    private fun addStocks(set: Set<Stock>) {
        if (set.isEmpty()) {
            return
        }
        set.forEach {
            // Stocks are keyed by name, so a later stock with the same name replaces the earlier
            // one.
            stockMap[it.name] = it
            adapter?.updateStock(it)
        }
    }

    private fun refreshAdapter() {
        adapter?.let {
            stopTimerAndHide()
            // Every batch triggers a full rebind of the list.
            it.notifyDataSetChanged()
        }
        updateEmptyState()
    }

    private fun stopTimerAndHide() {
        adapter?.let {
            // Progress is hidden only once a timer is pending and symbols have arrived;
            // setProgressVisible then recalculates the empty state.
            if (timer != null && it.symbols.isNotEmpty()) {
                cancelTimer()
                setProgressVisible(false)
            }
        }
    }

    private val job = Job()
    /**
     * Coroutines launched here run on the main thread and share job's lifetime.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
}
