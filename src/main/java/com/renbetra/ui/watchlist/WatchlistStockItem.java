/*
 * Turns one streamed Stock into a watchlist row whose values are fixed, except for the chart data,
 * which can be set afterwards. The constructor copies the name and three change orders, replacing
 * missing orders with ChangeOrder.DEFAULT. It reads symbol, price, P/E ratio and change from fixed
 * positions in the stock's field collection. The text getters return "N/A" for any missing value
 * and otherwise format numbers through NumberFormatter or DecimalRounder. A null stock, as passed
 * by the no-argument constructor, gives an item where every value is missing.
 */
package com.renbetra.ui.watchlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbetra.model.data.ChartDataItem;
import com.renbetra.model.data.stream.ChangeOrder;
import com.renbetra.model.data.stream.Field;
import com.renbetra.model.data.stream.Stock;
import com.renbetra.util.DecimalRounder;
import com.renbetra.util.NumberFormatter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WatchlistStockItem {

    @Nullable
    private final String symbol;

    @Nullable
    private final Double price;

    @Nullable
    private final Double change;

    @Nullable
    private final ChangeOrder netChangeOrder;

    @Nullable
    private final ChangeOrder percentChangeOrder;

    @Nullable
    private final ChangeOrder priceChangeOrder;

    @Nullable
    private final Double peRatio;

    @Nullable
    private final String name;

    @Nullable
    private List<ChartDataItem> chartData;

    @Nullable
    public final List<ChartDataItem> getChartData() {
        return this.chartData;
    }

    /**
     * The only mutable state: chart points are attached after construction and can be cleared with
     * null.
     */
    public final void setChartData(@Nullable List<ChartDataItem> chartData) {
        this.chartData = chartData;
    }

    @NonNull
    public final String getSymbolText() {
        return this.symbol != null ? this.symbol : "N/A";
    }

    @Nullable
    public final Double getPrice() {
        return this.price;
    }

    @NonNull
    public final String getPriceText() {
        return this.price != null ? NumberFormatter.instance.formatDecimal(this.price, 2, 3, true) : "N/A";
    }

    @Nullable
    public final Double getChange() {
        return this.change;
    }

    /**
     * The constructor already replaces a null order with DEFAULT, so this fallback repeats that
     * rule in the getter.
     */
    @NonNull
    public final ChangeOrder getNetChangeOrder() {
        ChangeOrder order = this.netChangeOrder;
        return order != null ? order : ChangeOrder.DEFAULT;
    }

    @NonNull
    public final String getChangeText() {
        return this.change != null ? NumberFormatter.instance.formatDecimal(this.change, 2, 4, false) : "N/A";
    }

    @NonNull
    public final ChangeOrder getPercentChangeOrder() {
        ChangeOrder order = this.percentChangeOrder;
        return order != null ? order : ChangeOrder.DEFAULT;
    }

    @NonNull
    public final String getPeRatioText() {
        return this.peRatio != null ? String.valueOf(DecimalRounder.instance.round(this.peRatio.doubleValue(), 2)) : "N/A";
    }

    @NonNull
    public final ChangeOrder getPriceChangeOrder() {
        ChangeOrder order = this.priceChangeOrder;
        return order != null ? order : ChangeOrder.DEFAULT;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final String getNameText() {
        return this.name != null ? this.name : "N/A";
    }

    /**
     * Price and change are not checked: a stock with a name and a symbol but no P/E value at
     * position 23 counts as unavailable, even if it has a price.
     */
    public final boolean isDataAvailable() {
        return this.name != null && this.name.length() != 0
                && this.symbol != null && this.symbol.length() != 0
                && this.peRatio != null;
    }

    public WatchlistStockItem(@Nullable Stock stock) {
        this.name = stock != null ? stock.getName() : null;
        ChangeOrder changeOrder;
        if (stock != null) {
            changeOrder = stock.getNetChangeOrder();
        } else {
            changeOrder = null;
        }

        this.netChangeOrder = changeOrder != null ? changeOrder : ChangeOrder.DEFAULT;
        ChangeOrder changeOrderPercent;
        if (stock != null) {
            changeOrderPercent = stock.getPercentChangeOrder();
        } else {
            changeOrderPercent = null;
        }

        this.percentChangeOrder = changeOrderPercent != null ? changeOrderPercent : ChangeOrder.DEFAULT;

        ChangeOrder changeOrderPrice;
        if (stock != null) {
            changeOrderPrice = stock.getPriceChangeOrder();
        } else {
            changeOrderPrice = null;
        }

        this.priceChangeOrder = changeOrderPrice != null ? changeOrderPrice : ChangeOrder.DEFAULT;

        String obj;
        if (stock != null) {
            // Position 4 holds the symbol; a missing entry gives null, but an entry whose value is
            // not a String throws ClassCastException at the cast.
            Field symbolField = stock.getFields().get(4);
            obj = (String)(symbolField != null ? symbolField.getValue() : null);
        } else {
            obj = null;
        }
        this.symbol = obj != null ? obj : null; //TODO extract to enum stock.fields indexes

        Double valueDbl;

        if (stock != null) {
            // Position 14 is read as the price and must hold a Double, or the cast throws.
            Field priceField = stock.getFields().get(14);
            valueDbl = (Double)(priceField != null ? priceField.getValue() : null);
        } else {
            valueDbl = null;
        }

        this.price = valueDbl != null ? valueDbl : null;

        Double valueDbl1;
        if (stock != null) {
            // Position 23 is read as the P/E ratio, which isDataAvailable requires.
            Field peRatioField = stock.getFields().get(23);
            valueDbl1 = (Double)(peRatioField != null ? peRatioField.getValue() : null);
        } else {
            valueDbl1 = null;
        }
        this.peRatio = valueDbl1 != null ? valueDbl1 : null;

        Double valueDbl2;
        if (stock != null) {
            // Position 22 is read as the net change.
            Field changeField = stock.getFields().get(22);
            valueDbl2 = (Double)(changeField != null ? changeField.getValue() : null);
        } else {
            valueDbl2 = null;
        }

        this.change = valueDbl2 != null ? valueDbl2 : null;
    }

    public WatchlistStockItem(Stock stock, int mask, DefaultConstructorMarker marker) {
        // Bit 0 of mask replaces the stock with null: mask 1 gives an empty item, and mask 0
        // passes the stock through.
        this((mask & 1) != 0 ? null : stock);
    }

    /**
     * Builds an item with no data: every text getter returns "N/A", every order getter returns
     * DEFAULT, and isDataAvailable is false.
     */
    public WatchlistStockItem() {
        this( null, 1, null);
    }
}
