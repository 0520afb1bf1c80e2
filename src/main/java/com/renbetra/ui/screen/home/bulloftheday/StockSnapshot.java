/*
 * Captures an immutable view of one Stock for display. The constructor copies the name, three
 * change orders and four stream field values, and the getters turn missing values into "N/A" or
 * formatted numbers. A null Stock is accepted and gives a snapshot with every value missing and
 * every change order set to ChangeOrder.DEFAULT. Callers can therefore render a placeholder
 * without checking for null.
 */
package com.renbetra.ui.screen.home.bulloftheday;

import com.renbetra.model.data.stream.ChangeOrder;
import com.renbetra.model.data.stream.Field;
import com.renbetra.model.data.stream.Stock;
import com.renbetra.util.NumberFormatter;

public final class StockSnapshot {

    private final ChangeOrder netChangeOrder;

    private final ChangeOrder percentChangeOrder;

    private final ChangeOrder priceChangeOrder;

    private final String name;

    private final String statusText;

    private final Double lastPrice;

    private final Double previousClose;

    private final Double change;

    /**
     * Each change order falls back to DEFAULT when either the stock or that order is null. The
     * assignment inside each condition runs only when stock is non-null, because of short-circuit
     * evaluation.
     */
    public StockSnapshot(Stock stock) {
        ChangeOrder changeOrder;
        this.name = stock != null ? stock.getName() : null;
        if (stock == null || (changeOrder = stock.getNetChangeOrder()) == null) {
            changeOrder = ChangeOrder.DEFAULT;
        }
        this.netChangeOrder = changeOrder;
        if (stock == null || (changeOrder = stock.getPercentChangeOrder()) == null) {
            changeOrder = ChangeOrder.DEFAULT;
        }
        this.percentChangeOrder = changeOrder;
        if (stock == null || (changeOrder = stock.getPriceChangeOrder()) == null) {
            changeOrder = ChangeOrder.DEFAULT;
        }
        this.priceChangeOrder = changeOrder;
        // Stream fields are looked up by their numeric field index
        Field field;
        if (stock != null) {
            field = stock.getFields().get(4);
            // The casts require the field at index 4 to hold a String and those at 14, 23 and 22
            // to hold Double values. Any other type throws ClassCastException, while a missing
            // field leaves the value null.
            this.statusText = (String) (field != null ? field.getValue() : null);
        } else {
            this.statusText = null;
        }
        if (stock != null) {
            field = stock.getFields().get(14);
            this.lastPrice = (Double) (field != null ? field.getValue() : null);
        } else {
            this.lastPrice = null;
        }
        if (stock != null) {
            field = stock.getFields().get(23);
            this.previousClose = (Double) (field != null ? field.getValue() : null);
        } else {
            this.previousClose = null;
        }
        if (stock != null) {
            field = stock.getFields().get(22);
            this.change = (Double) (field != null ? field.getValue() : null);
        } else {
            this.change = null;
        }
    }

    /**
     * Returns the raw name, which can be null; getNameOrDefault gives the display form instead.
     */
    public final String getName() {
        return this.name;
    }

    public final String getNameOrDefault() {
        String currentName = this.name;
        return currentName != null ? currentName : "N/A";
    }

    public final ChangeOrder getNetChangeOrder() {
        return this.netChangeOrder;
    }

    public final ChangeOrder getPercentChangeOrder() {
        return this.percentChangeOrder;
    }

    public final ChangeOrder getPriceChangeOrder() {
        return this.priceChangeOrder;
    }

    public final String getStatusText() {
        return this.statusText != null ? this.statusText : "N/A";
    }

    public final String getFormattedLastPrice() {
        // Missing values render as "N/A". The price goes through formatDecimal with its own
        // arguments, while change and previous close below share the same
        // formatDecimalDefault$default call.
        return this.lastPrice != null ? NumberFormatter.instance.formatDecimal(this.lastPrice, 2, 3, true) : "N/A";
    }

    public final String getFormattedChange() {
        return this.change != null ? NumberFormatter.formatDecimalDefault$default(NumberFormatter.instance, this.change, 3, 0, false, 12, null) : "N/A";
    }

    public final String getFormattedPreviousClose() {
        return this.previousClose != null ? NumberFormatter.formatDecimalDefault$default(NumberFormatter.instance, this.previousClose, 3, 0, false, 12, null) : "N/A";
    }
}
