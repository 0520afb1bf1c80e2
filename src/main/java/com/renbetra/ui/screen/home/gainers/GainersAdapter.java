/*
 * Shows one row per symbol in a RecyclerView, filling each row from the most recent Stock received
 * under that symbol's name. setSymbols decides which rows exist and in what order. updateStock can
 * arrive before or after that and only records data. onBindViewHolder joins the two by symbol, so
 * a row whose stock has not arrived yet shows "-" placeholders. A row tap hands the symbol and the
 * company name to the callback given at construction.
 */
package com.renbetra.ui.screen.home.gainers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.model.data.stream.Field;
import com.renbetra.model.data.stream.Stock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GainersAdapter extends RecyclerView.Adapter<GainersAdapter.GainerViewHolder> {

    private final Function2<String, String, Unit> onSymbolClick;

    private final List<String> symbols;
    /**
     * Keyed by Stock.getName(), so a newer stock with the same name replaces the older one.
     * Entries are never removed, so stocks for symbols not in the list stay stored but unshown.
     */
    private final Map<String, Stock> stocksByName;

    public GainersAdapter(Function2<? super String, ? super String, Unit> onSymbolClick) {
        // The cast narrows the wildcard parameter types so the callback can be stored and exposed
        // as taking two Strings, which is all the adapter ever passes it.
        this.onSymbolClick = (Function2<String, String, Unit>) onSymbolClick;
        this.stocksByName = new LinkedHashMap<>();
        this.symbols = new ArrayList<>();
    }

    /**
     * Returns the backing list itself, so outside changes to it bypass the notify call in
     * setSymbols.
     */
    public final List<String> getSymbols() {
        return symbols;
    }

    public final Function2<String, String, Unit> getOnSymbolClick() {
        return onSymbolClick;
    }

    @Override
    public GainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gainers, parent, false);
        return new GainerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GainerViewHolder holder, int position) {
        // Map.get returns null for a symbol with no stock yet, and bind turns that into
        // placeholders.
        holder.bind(symbols.get(position), stocksByName.get(symbols.get(position)));
    }

    public final void updateStock(final Stock stock) {
        stocksByName.put(stock.getName(), stock);
        // The whole list is refreshed because the adapter does not track which row position holds
        // this stock's name.
        notifyDataSetChanged();
    }

    /**
     * Copies the given list so later changes to the caller's list do not change the rows. For
     * example, setSymbols of A and B gives two rows, and a stored stock for C stays hidden.
     */
    public final void setSymbols(final List<String> list) {
        symbols.clear();
        symbols.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return symbols.size();
    }

    public final class GainerViewHolder extends RecyclerView.ViewHolder {
        private final View rowView;

        public GainerViewHolder(View item) {
            super(item);
            this.rowView = item;
        }

        public final void bind(final String symbolName, final Stock stock) {
            final TextView symbolNameView = (TextView) this.rowView.findViewById(ViewIds.symbol_name);
            symbolNameView.setText(symbolName);
            // field 23 of a stock holds the percent value shown in the row
            final Field percentField = (stock != null) ? (Field) stock.getFields().get(23) : null;
            final Double percentChange = (percentField != null) ? (Double) percentField.getValue() : null;
            final TextView percentView = (TextView) this.rowView.findViewById(ViewIds.percent);
            // Math.round rounds half up to a whole number, so 3.6 shows as "4%" and -2.5 shows as
            // "-2%".
            percentView.setText((percentChange == null) ? "-" : Math.round(percentChange) + "%");
            // field 4 of a stock holds the company name
            final Field companyField = (stock != null) ? (Field) stock.getFields().get(4) : null;
            final String companyName = (companyField != null) ? (String) companyField.getValue() : null;
            final TextView companyNameView = (TextView) this.rowView.findViewById(ViewIds.company_name);
            companyNameView.setText((companyName != null) ? companyName : "-");

            // The listener is replaced on every bind, so a recycled row reports the symbol and
            // company captured at its latest binding.
            this.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The callback is read through the getter when the tap happens, not when the
                    // row is bound.
                    Function2<String, String, Unit> onSymbolClick = GainersAdapter.this.getOnSymbolClick();
                    onSymbolClick.invoke(symbolName, companyName == null ? "-" : companyName);
                }
            });
        }
    }
}
