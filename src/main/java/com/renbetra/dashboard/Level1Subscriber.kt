/*
 * Keeps a set of subscribed symbols and sends one subscribe or unsubscribe request string per
 * symbol through the inherited send, skipping symbols already in, or not in, that set. Quote,
 * stock and trade callbacks update mModel while holding lock. At each batch end the model's stocks
 * for every subscribed symbol are collected and posted as one StockSetHolder on the default
 * EventBus. mModel is lateinit and must be assigned before postStocks or any callback runs.
 */
package com.renbetra.dashboard

import logging.core.Logger
import com.renbetra.event.StockSetHolder
import com.renbetra.model.data.stream.Quote
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.data.stream.Trade
import com.renbetra.network.client.socket.WebSocketClient
import com.renbetra.tools.parser.MessageParser
import com.renbetra.ui.base.StreamClient
import org.greenrobot.eventbus.EventBus

class Level1Subscriber(wsClient : WebSocketClient, token : String?, parser : MessageParser) : StreamClient(wsClient, token, parser) {
    lateinit var mModel : StockModel
    private val subscribedSymbols = mutableSetOf<String>()
    private val lock = Any()

    private fun filterSubscribed(vararg symbols : String) = symbols.filter { s -> subscribedSymbols.contains(s) }
    private fun filterUnsubscribed(vararg symbols : String) = symbols.filter { s -> !subscribedSymbols.contains(s) }
    fun postStocks(vararg symbols : String){
        synchronized(lock) {
            val stocks = mutableSetOf<Stock>()
            symbols.forEach {
                mModel.stocks[it]?.let { stock ->
                    stocks.add(stock)
                }
            }
            // Symbols with no stock in the model are skipped, and the holder is posted even when
            // the set ends up empty.
            EventBus.getDefault().post(StockSetHolder(stocks))
        }
    }

    fun resetSubscriptions(){
        Logger.log("Dashboard#Level1: is reset")
        // Sends an unsubscribe request for every tracked symbol before the set is emptied.
        unsubscribe(*subscribedSymbols.toTypedArray())
        subscribedSymbols.clear()
    }

    fun subscribe(vararg symbols: String){
        val toAdd = filterUnsubscribed(*symbols)
        if (toAdd.isNotEmpty()){
            Logger.log("Dashboard#Level1: subscribed for symbols{$toAdd}")
            this.subscribedSymbols.addAll(symbols)
            // Sends one request per new symbol, each carrying the current session id as token; for
            // example, symbols A and B with A already tracked send only the request for B.
            send(toAdd.map { "subscribe?symbol=$it&token=${getSessionId()}" }.toTypedArray(), null)
        }
    }
    fun unsubscribe(vararg symbols: String){
        val toRemove = filterSubscribed(*symbols)
        if (toRemove.isNotEmpty()) {
            Logger.log("Dashboard#Level1: un-subscribed for symbols{$toRemove}")
            this.subscribedSymbols.removeAll(symbols)
            send(toRemove.map { "unsubscribe?symbol=$it&token=${getSessionId()}" }.toTypedArray(), null)
        }
    }

    override fun onClosed() {
        Logger.log("Dashboard#Level1: Web socket is closed")
    }

    override fun onQuote(quote : Quote) {
        synchronized(lock) {
            mModel.updateQuote(quote)
        }
    }

    override fun onStock(stock : Stock) {
        synchronized(lock) {
            stock.updateOrders()
            mModel.putStock(stock)
        }
    }

    override fun onBatchEnd() {
        postStocks(*subscribedSymbols.toTypedArray())
    }

    override fun onTrade(trade : Trade) {
        synchronized(lock) {
            mModel.updateTrade(trade)
        }
    }
}
