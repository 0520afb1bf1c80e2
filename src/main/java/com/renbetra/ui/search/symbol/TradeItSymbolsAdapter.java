/*
 * Lists symbol search results, each showing a symbol and a name, and maps a clicked position back
 * to its symbol. replaceSymbols swaps the list contents and getSymbolAt reads from them with
 * bounds checks. Binding tags each row root with its position, which SymbolClickListener sends to
 * the callback.
 */
package com.renbetra.ui.search.symbol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.model.tradeItData.TradeItSymbol;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TradeItSymbolsAdapter extends RecyclerView.Adapter<SymbolViewHolder> {
    private SymbolViewHolder.OnSymbolClickListener callback;

    private List<TradeItSymbol> symbols;

    public TradeItSymbolsAdapter(@NotNull SymbolViewHolder.OnSymbolClickListener callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        this.symbols = new ArrayList();
    }

    /**
     * Only replaces the contents and sends no change notification. A caller that wants the rows
     * redrawn calls a notify method afterwards.
     */
    public final void replaceSymbols(@NotNull List<TradeItSymbol> tradeItSymbols) {
        Intrinsics.checkNotNullParameter(tradeItSymbols, "tradeItSymbols");
        this.symbols.clear();
        this.symbols.addAll(tradeItSymbols);
    }

    @NotNull
    public final String getSymbolAt(int index) {
        // An index outside the list, such as -1 or size(), returns "" instead of throwing.
        if (index >= 0 && index < this.symbols.size()) {
            return this.symbols.get(index).getSymbol();
        }
        return "";
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NotNull
    public SymbolViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_symbol, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "view");
        return new SymbolViewHolder(v, this.callback);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.symbols.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NotNull SymbolViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A position outside the list binds nothing, so the holder keeps whatever it showed
        // before.
        if (position >= 0 && position < this.symbols.size()) {
            holder.getSymbolText().setText(this.symbols.get(position).getSymbol());
            holder.getNameText().setText(this.symbols.get(position).getName());
            // SymbolClickListener reads this tag on click. Setting it on every bind keeps recycled
            // rows reporting their current position.
            holder.getRootView().setTag(R.id.tag_position, Integer.valueOf(position));
        }
    }
}
