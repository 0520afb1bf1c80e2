/*
 * Gives Gson the List<? extends StockBox.Item> type that ParserModule.readItems parses into.
 */
package com.renbetra.broker;

import com.renbetra.tools.parser.StockBox;

import java.util.List;

public final class ItemListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends StockBox.Item>> {
    ItemListTypeToken() {
    }
}
