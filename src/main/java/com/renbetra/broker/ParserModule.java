/*
 * Builds the StockBox formatting table from a bundled JSON asset, and the MessageParser that uses
 * it. provideStockBox parses message_formatting/generic.json as UTF-8 through Gson into a list of
 * items. It turns that list into a map keyed by item id and stores the map in a new StockBox.
 */
package com.renbetra.broker;

import android.content.res.AssetManager;

import com.renbetra.tools.parser.MessageParser;
import com.renbetra.tools.parser.StockBox;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class ParserModule {

    public final StockBox provideStockBox(AssetManager assets) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        StockBox stockBox = new StockBox();
        stockBox.setItems(this.readItems(assets));
        return stockBox;
    }

    // Loads the formatting items from the assets, keyed by item id
    private Map<Integer, StockBox.Item> readItems(AssetManager assets) {
        try (final InputStream inputStream = assets.open("message_formatting/generic.json");
             InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8")) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Intrinsics.checkNotNullExpressionValue(inputStream, "assets.open(\"message_formatting/generic.json\")");
            Object list = gson.fromJson(reader, (new ItemListTypeToken()).getType());
            // Gson returns null for an empty document, so this check throws instead of letting the
            // cast below fail later.
            Intrinsics.checkNotNullExpressionValue(list, "gson.fromJson<List<StockBox.Item>>(reader, type)");
            Iterable<StockBox.Item> items = (Iterable<StockBox.Item>) list;
            // collectionSizeOrDefault uses the list's size as the initial capacity, or 10 if the
            // items are not a Collection.
            Collection pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (StockBox.Item it : items) {
                pairs.add(TuplesKt.to(it.getId(), it));
            }
            // With duplicate ids the later item wins; an empty list gives an empty map.
            return MapsKt.toMap(pairs);
        } catch (IOException e) {
            // sneakyThrow always throws, so the IOException reaches the caller unchanged even
            // though this method declares none; the outer throw only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    public final MessageParser provideMessageParser(StockBox stockBox) {
        Intrinsics.checkNotNullParameter(stockBox, "stockBox");
        return new MessageParser(stockBox);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
