/*
 * Turns an ordered map from stock name to Stock into RecyclerView rows. setWatchingStock replaces
 * the whole map, and updateStock swaps in new data only for names already present.
 * onBindViewHolder maps a row position back to a map entry and shows name, volume, last price and
 * percent change, with price colouring and striped backgrounds. Every holder gets the one click
 * listener passed at construction, and each bound row is tagged with its stock name.
 */
package com.renbetra.ui.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.util.TextColorUtils;
import com.renbetra.model.data.stream.Field;
import com.renbetra.model.data.stream.Stock;
import com.renbetra.di.NumberFormatter;
import com.renbetra.util.ext.ViewExtensionsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class WatchListAdapter extends RecyclerView.Adapter<WatchListViewHolder> {
    private final View.OnClickListener itemClickListener;


    public WatchListAdapter(View.OnClickListener itemListener) {
        super();
        Intrinsics.checkNotNullParameter(itemListener, "itemListener");
        this.itemClickListener = itemListener;
    }

    /**
     * The insertion order of this LinkedHashMap is the row order; positions are found by walking
     * it.
     */
    private final LinkedHashMap<String, Stock> stocksByName = new LinkedHashMap<>();

    /**
     * A linear walk to the position-th key, so binding a row costs time in proportion to its
     * position; an index past the end returns an empty string.
     */
    private final String nameAt(int position) {

        int i = 0;

        for (Map.Entry<String, Stock> entry : stocksByName.entrySet()) {
            if (i == position) {
                return entry.getKey();
            }
            i++;
        }

        return "";
    }

    /**
     * The same walk for the value; it returns null when the position is out of range, and
     * onBindViewHolder then skips the row.
     */
    private final Stock stockAt(int position) {
        int i = 0;

        for (Map.Entry<String, Stock> entry : stocksByName.entrySet()) {
            if (i == position) {
                return entry.getValue();
            }
            i++;
        }

        return null;
    }

    public final boolean isEmpty() {
        return stocksByName.isEmpty();
    }

    @Override
    public int getItemCount() {
        return stocksByName.size();
    }

    @Override
    public void onBindViewHolder(WatchListViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String name = nameAt(position);
        Stock stock = stockAt(position);
        // A null stock leaves the holder showing whatever it last displayed.
        if (stock != null) {
            Long volume = null;
            // Keys 15, 14 and 23 match the codes of SortColumn VOLUME, LAST_PRICE and
            // PERCENT_CHANGE; volume must be stored as a Long and the other two as Doubles, or the
            // casts below throw ClassCastException.
            Field field = stock.getFields().get(15);
            if (field != null) {
                volume = (Long) field.getValue();
            }

            Double lastPrice = null;
            field = stock.getFields().get(14);
            if (field != null) {
                lastPrice = (Double) field.getValue();
            }

            Double percentChange = null;
            field = stock.getFields().get(23);
            if (field != null) {
                percentChange = (Double) field.getValue();
            }

            TextView textView = holder.getNameView();
            textView.setText(name);
            // One localised not-available string stands in for any of the three values whose field
            // is missing.
            String notAvailable = holder.getVolumeView()
                                        .getContext()
                                        .getString(R.string.not_available);
            Intrinsics.checkNotNullExpressionValue(notAvailable, "context.getString(R.string.not_available)");
            textView = holder.getVolumeView();
            String volumeTxt = volume != null
                    ? NumberFormatter.Companion.formatCompact(volume.longValue(), false, 2)
                    : notAvailable;
            textView.setText(volumeTxt);
            TextView lastPriceView = holder.getLastPriceView();
            String lastPriceTxt = lastPrice != null ?
                          NumberFormatter.Companion.formatDecimals(lastPrice.doubleValue()) : notAvailable;
            lastPriceView.setText(lastPriceTxt);
            // The last-price text colour follows the stock's price change order, while the percent
            // change below uses its own order.
            TextColorUtils.setColorForOrderDefault(holder.getLastPriceView(), 0, 0, 0,
                                                    stock.getPriceChangeOrder(), 7, (Object) null);
            TextView percentChangeView = holder.getPercentChangeView();
            String percentChangeTxt = percentChange != null
                    ? NumberFormatter.Companion.formatCompact(percentChange.doubleValue(), true, 2)
                    : notAvailable;
            percentChangeView.setText(percentChangeTxt);
            TextColorUtils.setColorForOrderDefault(holder.getPercentChangeView(), 0, 0, 0,
                                                    stock.getPercentChangeOrder(), 7, (Object) null);
            // Storing the name as a tag on the clickable root makes the stock name available from
            // the clicked view alone.
            holder.getRootLayout().setTag(R.id.tag_value, name);
            LinearLayout rootLayout = holder.getRootLayout();
            // odd rows get a light grey stripe
            int bgRes = position % 2 == 0
                    ? ViewExtensionsKt.getColor(holder.getRootLayout(), android.R.color.transparent)
                    : ViewExtensionsKt.getColor(holder.getRootLayout(), R.color.grey_thirty_opacity);

            // Each bind makes a fresh ColorDrawable; row 0 is transparent, row 1 grey, row 2
            // transparent again.
            rootLayout.setBackground(new ColorDrawable(bgRes));
        }
    }

    @Override
    public WatchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.cell_watch_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        View.OnClickListener listener = itemClickListener;
        return new WatchListViewHolder(view, listener);
    }

    public final void setWatchingStock(LinkedHashMap<String, Stock> watchingStock) {
        Intrinsics.checkNotNullParameter(watchingStock, "watchingStock");
        // The map is cleared and then copied, so the rows follow the new map's iteration order and
        // nothing from the previous set remains.
        stocksByName.clear();
        stocksByName.putAll(watchingStock);
    }

    public final void updateStock(Stock stock) {
        Intrinsics.checkNotNullParameter(stock, "stock");
        String name = stock.getName();
        // Names not already listed are ignored; put on an existing key keeps that key's place in a
        // LinkedHashMap, so the row order does not change.
        if (stocksByName.containsKey(name)) {
            stocksByName.put(name, stock);
        }

    }
}
