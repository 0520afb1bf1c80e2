/*
 * Shows a title row followed by one row per hot prediction symbol, and reports the symbol of a
 * tapped row to the callback. Row 0 uses the title layout with a header holder that is never bound
 * here, and every other row maps to prediction index position - 1. With no predictions the list
 * has no rows at all, not even the title.
 */
package com.renbetra.ui.stock.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ui.orders.account.selections.BrokerHeaderViewHolder;

import java.util.List;

public final class HotPredictionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> hotPredictions;

    private final HotPredictionCallback callback;


    public HotPredictionAdapter(List<String> hotPredictions, HotPredictionCallback callback) {
        this.hotPredictions = hotPredictions;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // viewType 1 comes only from position 0 in getItemViewType; any other value gets a
        // prediction row.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_title, parent, false);
            viewHolder = new BrokerHeaderViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_hot_prediction, parent, false);
            viewHolder = new HotPredictionViewHolder(view);
        }

        return viewHolder;
    }


    // Position 0 is the title row (type 1), the rest are predictions (type 2)
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        boolean isEmpty = this.hotPredictions.isEmpty();
        if (!isEmpty) {
            viewType = position == 0 ? 1 : 2;
        } else {
            // Only reached when the list is empty, and then the item count is 0.
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotPredictionViewHolder) {
            HotPredictionViewHolder hotPredictionViewHolder = (HotPredictionViewHolder) holder;
            // Rows are shifted by one for the title: with predictions [A, B], position 1 shows A
            // and position 2 shows B.
            hotPredictionViewHolder.getSymbolView().setText(hotPredictions.get(position - 1));
            hotPredictionViewHolder.getRootLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The position captured at bind time picks the symbol, so it matches the text
                    // set above.
                    callback.onSymbolClicked(hotPredictions.get(position - 1));
                }
            });
        }

    }

    // One extra row for the title when there are predictions
    @Override
    public int getItemCount() {
        // For example, 3 predictions give 4 rows.
        return !this.hotPredictions.isEmpty() ? this.hotPredictions.size() + 1 : 0;
    }

}
