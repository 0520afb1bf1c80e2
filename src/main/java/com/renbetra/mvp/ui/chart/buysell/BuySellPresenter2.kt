/*
 * Reads a symbol from the view's arguments and uses it for three things: a one-off quote request
 * for bid and ask prices, stream updates for sizes, and turning buy or sell taps into order
 * actions. attachView creates the holder, stores "Extra_Symbol" and asks the view to set up
 * placeholders. onForeground registers on EventBus, requests the quote, and subscribes the symbol
 * with LevelOneService. onBackground only unregisters. After detachView the holder is null, so
 * taps report an error and onForeground skips the request.
 */
package com.renbetra.mvp.ui.chart.buysell

import com.renbetra.R
import com.renbetra.event.StockHolder
import com.renbetra.model.tradeItData.Quote
import com.renbetra.network.client.rest.QuoteRemoteSource
import com.renbetra.services.LevelOneService
import it.trade.android.sdk.enums.TradeItOrderAction
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuySellPresenter2<V : BuySellView>(private val mTradeItClient: QuoteRemoteSource) :
    BuySellPresenter<V>() {

    /**
     * Non-null only between attachView and detachView.
     */
    private var symbolHolder: BuySellValueHolder? = null

    override fun detachView() {
        super.detachView()
        symbolHolder = null
    }

    override fun attachView(view: V) {
        super.attachView(view)
        symbolHolder = BuySellValueHolderImpl()
        this.view?.let {
            // Null when the bundle or key is missing, and then the taps show the error.
            symbolHolder?.value = it.argumentsBundle?.getString("Extra_Symbol")
            it.setupViews()
        }
    }

    override fun onBuyClicked() {
        // A symbol held at tap time becomes a BUY action; otherwise the error strings are shown.
        val sym = symbolHolder?.value
        if (sym != null) {
            view?.showOrderAction(TradeItOrderAction.BUY, sym)
        } else view?.showError(R.string.buy_sell_error_title, R.string.buy_sell_error_msg)
    }

    override fun onBackground() {
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) eventBus.unregister(
            this
        )
    }

    override fun onForeground() {
        val eventBus = EventBus.getDefault()
        // Registration happens even with no symbol; the check avoids EventBus's exception on a
        // second register.
        if (!eventBus.isRegistered(this)) eventBus.register(this)
        val sym = symbolHolder?.value
        if (sym != null) {
            mTradeItClient.getQuote(sym, object : TradeItCallback<Quote> {
                override fun onSuccess(quote: Quote?) {
                    timber.log.Timber.d("request success - Ask:${quote?.askPrice}, Bid:${quote?.bidPrice}")
                    // The quote is stored on the holder even when it is null.
                    symbolHolder?.setAccount(quote)
                    quote?.let {
                        // Bid first, then ask, matching the parameter order of showPriceRange.
                        view?.showPriceRange(it.bidPrice, it.askPrice)
                    }
                }

                override fun onError(result: TradeItErrorResult) {
                    // Dropped if the view has been detached by the time the callback runs.
                    view?.showError(result)
                }
            })

            // The stream subscription is skipped when the view has no context.
            view?.context?.let {
                LevelOneService.subscribeStockInfo(it, sym)
            }
        }
    }

    override fun onSellClicked() {
        // Same rule as onBuyClicked, but it emits SELL.
        val sym = symbolHolder?.value
        if (sym != null) {
            view?.showOrderAction(TradeItOrderAction.SELL, sym)
        } else view?.showError(R.string.buy_sell_error_title, R.string.buy_sell_error_msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun onStockUpdate(event: StockHolder) {
        view?.apply {
            // A missing field gives null, shown as not available. A non-null value that is not a
            // Double makes the cast throw ClassCastException.
            val stock = event.stock
            // Stream fields 12 and 13 hold the bid and ask sizes
            val bid = stock.fields.get(12)?.value as Double?
            val ask = stock.fields.get(13)?.value as Double?
            showQuote(bid, ask)
        }
    }
}
