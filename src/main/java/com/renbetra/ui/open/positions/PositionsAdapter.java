/*
 * Shows open positions in a RecyclerView, one PositionViewHolder row each. setPositions refills
 * the adapter's own list, and onBindViewHolder fills the row texts through bindPosition and stores
 * the row index on the cancel and trade buttons. The PositionActionListener given to the
 * constructor is passed to every holder, which reads that index back on a tap.
 */
package com.renbetra.ui.open.positions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.model.tradeItData.PositionType;
import com.renbetra.util.CurrencyFormatter;

import it.trade.android.sdk.model.TradeItPositionParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class PositionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private PositionViewHolder.PositionActionListener callback;
    private List<TradeItPositionParcelable> positions = new ArrayList<>();

    public PositionsAdapter(PositionViewHolder.PositionActionListener callback2) {
        Intrinsics.checkNotNullParameter(callback2, "mCallback");
        this.callback = callback2;
    }

    /**
     * A null or empty list leaves the adapter with no rows; otherwise the items are copied into
     * the owned list.
     */
    public final void setPositions(List<TradeItPositionParcelable> list) {
        this.positions.clear();
        if (list != null && (!list.isEmpty())) {
            this.positions.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return this.positions.size();
    }

    /**
     * Prices are formatted in the position's own currency, with the not-available string for
     * missing values.
     */
    private final void bindPosition(TradeItPositionParcelable position, PositionViewHolder holder) {
        String sign;
        holder.getSymbolView().setText(position.symbol);
        Context context = holder.getAvgCostView().getContext();
        holder.getAvgCostView().setText(CurrencyFormatter.formatter.formatCurrency(position.currency, position.costbasis, context.getString(R.string.not_available)));
        holder.getLastPriceView().setText(CurrencyFormatter.formatter.formatCurrency(position.currency, position.lastPrice, context.getString(R.string.not_available)));
        TextView shareView = holder.getShareView();
        String str = position.exchange;
        if (str == null) {
            str = context.getString(R.string.not_available);
        }
        shareView.setText(str);
        PositionType type = PositionType.Companion.fromHoldingType(position.holdingType);
        Double d = position.quantity;
        if (d != null) {
            // The quantity is printed with no decimals in the English locale, so 12.6 becomes "13"
            // followed by the shares string. A short holding gets a leading "- ", giving "- 13"
            // and then the shares string.
            sign = String.format(Locale.ENGLISH, "%.0f %s", Arrays.copyOf(new Object[]{d, context.getString(R.string.shares)}, 2));
            Intrinsics.checkNotNullExpressionValue(sign, "java.lang.String.format(locale, format, *args)");
            if (type == PositionType.SHORT) {
                sign = '-' + " " + sign;
            }
        } else {
            sign = context.getString(R.string.not_available);
            Intrinsics.checkNotNullExpressionValue(sign, "context.getString(R.string.not_available)");
        }
        holder.getShareView().setText(sign);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Rows with an index outside the list, or with a holder of another type, are left unbound.
        if (position >= 0 && position < this.positions.size() && (holder instanceof PositionViewHolder)) {
            TradeItPositionParcelable parcelable = this.positions.get(position);
            bindPosition(parcelable, (PositionViewHolder) holder);
            ((PositionViewHolder) holder).getCancelView().setTag(R.id.tag_position, Integer.valueOf(position));
            ((PositionViewHolder) holder).getTradeView().setTag(R.id.tag_position, Integer.valueOf(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PositionViewHolder(view, this.callback);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type. Because onCreateViewHolder always builds a
        // PositionViewHolder, the instanceof check in onBindViewHolder holds for every holder this
        // adapter creates.
        return 1;
    }
}
