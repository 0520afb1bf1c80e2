/*
 * Keeps each stock under its name, plus a map from stock id to name, so quotes and trades, which
 * are looked up by stock id, update the stored stock in place. getStocks returns the live map, not
 * a copy.
 */
package com.renbetra.dashboard;

import com.renbetra.model.data.stream.Quote;
import com.renbetra.model.data.stream.Stock;
import com.renbetra.model.data.stream.Trade;

import java.util.HashMap;

public final class StockModel {
    private HashMap<String, Stock> stocks = new HashMap<>();
    private HashMap<String, String> idToName = new HashMap<>();

    public final HashMap<String, Stock> getStocks() {
        return this.stocks;
    }

    public final void updateQuote(Quote quote) {
        // An unknown id gives a null name; HashMap.get(null) then finds nothing, and the quote is
        // dropped.
        String nameById = this.idToName.get(quote.getStockId());
        Stock stockByName = this.stocks.get(nameById);
        if (stockByName != null) {
            stockByName.update(quote);
        }
    }

    public final void updateTrade(Trade trade) {
        String nameById = this.idToName.get(trade.getStockId());
        Stock stockByName = this.stocks.get(nameById);
        if (stockByName != null) {
            stockByName.update(trade);
        }
    }

    public final void putStock(Stock stock) {
        // The first stock for a name is stored and its id registered. Later ones merge into it via
        // update and leave idToName unchanged.
        Stock template = this.stocks.get(stock.getName());
        if (template == null) {
            this.stocks.put(stock.getName(), stock);
            this.idToName.put(stock.getStockId(), stock.getName());
            return;
        }
        template.update(stock);
    }
}
