/*
 * Keeps a symbol read from the view's arguments while the view is attached, and uses it to start
 * and stop live stock data as the screen moves between foreground and background. On foreground it
 * subscribes the symbol with LevelOneService, fetches stock info on a background coroutine and
 * shows it on the main thread, then registers on the default EventBus so StockHolder events reach
 * onReceiveStockEvent. On background it removes the symbol and unregisters. attachView must run
 * first, since both lifecycle methods log a warning and return while the symbol is null.
 */
package com.renbetra.mvp.ui.chart.basics

import com.renbetra.event.StockHolder
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.services.LevelOneService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BasicsPresenterImpl<V: BasicsView>(private val proxyServerRepository: StockApi) : BasicsPresenter<V>() {
    /**
     * Non-null only between attachView and detachView.
     */
    private var symbolHolder: BasicsValueHolder? = null
    private val job = Job()
    /**
     * Every coroutine launched from scope is a child of job, and Dispatchers.Default keeps the
     * stock-info request off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)

    override fun detachView() {
        super.detachView()

        // Without a holder, later foreground or background calls log and return instead of using a
        // stale symbol.
        symbolHolder = null
    }

    override fun attachView(view: V) {
        super.attachView(view)

        symbolHolder = BasicsValueHolderImpl()
        // getString returns null when the key is absent, which leaves the lifecycle methods on
        // their early-return path.
        view.argumentsBundle?.let {
            symbolHolder?.apply {
                value = it.getString(
                    "Extra_Symbol"
                )
            }
        }
    }

    /**
     * Stops the live updates for the symbol when the screen goes to the background.
     */
    override fun onBackground() {
        val symbol = symbolHolder?.value
        if (symbol == null) {
            timber.log.Timber.w("Basics fragment is sent to background without a valid Symbol")
            return
        }
        // The double-bang on context throws if the view is attached but has no context.
        view?.let { LevelOneService.removeStocks(listOf(symbol), it.context!!) }
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) eventBus.unregister(this)
    }

    /**
     * Subscribes to live updates for the symbol and loads its stock info.
     */
    override fun onForeground() {
        val symbol = symbolHolder?.value
        if (symbol == null) {
            timber.log.Timber.w("Basics fragment is brought to foreground without a valid Symbol")
            return
        }
        view?.let {
            LevelOneService.subscribeStockInfo(it.context!!, symbol)
            scope.launch {
                val stockInfo = proxyServerRepository.getStockInfo(symbol)
                withContext(Dispatchers.Main) {
                    // The view is read again here because it may have been detached while the
                    // request ran, in which case the result is dropped.
                    view?.showStockInfo(stockInfo)
                }
            }
        }

        val eventBus = EventBus.getDefault()
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // foreground calls harmless.
        if (!eventBus.isRegistered(this)) eventBus.register(this)
    }

    /**
     * Only delivered between onForeground and onBackground, on the main thread, so showStock may
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun onReceiveStockEvent(event: StockHolder) {
        val stock = event.stock
        view?.showStock(stock)
    }
}
