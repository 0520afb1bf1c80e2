/*
 * Binds linked brokers to a RecyclerView list, one row per broker showing its name and, when
 * showBalance is set, the balance of its first account. The adapter keeps its own list, filled
 * from the constructor or setBrokers. onCreateViewHolder hands every row the same
 * BrokerSelectionListener. onBindViewHolder tags each row with its position, so a click can be
 * mapped back to an index into that list.
 */
package com.renbetra.ui.open.positions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.util.CurrencyFormatter;

import it.trade.android.sdk.model.TradeItBalanceParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BrokerAdapter extends RecyclerView.Adapter<BrokerViewHolder> {
    private BrokerViewHolder.BrokerSelectionListener callback;
    /**
     * Owned by the adapter: callers' lists are copied in, not kept, so later changes to them do
     * not show here.
     */
    private List<TradeItLinkedBrokerParcelable> brokers = new ArrayList<>();
    private final boolean showBalance;

    public BrokerAdapter(boolean showBalance2, List<TradeItLinkedBrokerParcelable> brokers2, BrokerViewHolder.BrokerSelectionListener callback2) {
        Intrinsics.checkNotNullParameter(brokers2, "brokers");
        Intrinsics.checkNotNullParameter(callback2, "callback");
        this.showBalance = showBalance2;
        this.callback = callback2;
        this.brokers.addAll(brokers2);
    }

    @Override
    public void onBindViewHolder(BrokerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // BrokerItemClickListener reads this position tag to report which row was clicked;
        // rebinding a recycled holder overwrites it.
        holder.getRootView().setTag(R.id.tag_position, Integer.valueOf(position));
        TradeItLinkedBrokerParcelable broker = this.brokers.get(position);
        holder.getBrokerNameView().setText((CharSequence) broker.getBrokerName());
        if (this.showBalance) {
            bindBalance(holder, getFirstAccount(position));
        }
    }

    /**
     * Sets the color and text of the total-value view. With no account or no balance, the value
     * stays null and the color white, so the formatter gets null and the not-available string as
     * its fallback.
     */
    private final void bindBalance(BrokerViewHolder holder, TradeItLinkedBrokerAccountParcelable account) {
        int balanceColorResId;
        Context context = holder.getRootView().getContext();
        Double totalValue = null;
        int balanceColorResId2 = R.color.white;
        TradeItBalanceParcelable balance;
        if (account != null && (balance = account.getBalance()) != null) {
            Double totalValue2 = balance.getTotalValue();
            Double totalPercentReturn = balance.getTotalPercentReturn();
            if (totalPercentReturn == null) {
                balanceColorResId = R.color.white;
            } else if (totalPercentReturn.doubleValue() >= ((double) 0)) {
                balanceColorResId = R.color.emerald;
            } else {
                balanceColorResId = R.color.rouge;
            }
            int balanceColorResId3 = balanceColorResId;
            totalValue = totalValue2;
            balanceColorResId2 = balanceColorResId3;
        }
        holder.getTotalValueView().setTextColor(ContextCompat.getColor(context, balanceColorResId2));
        TextView totalValueView = holder.getTotalValueView();
        totalValueView.setText(CurrencyFormatter.formatter.formatCurrency((String) null, totalValue, context.getString(R.string.not_available)));
    }

    @Override
    public BrokerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_position_broker, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new BrokerViewHolder(view, this.callback);
    }

    /**
     * Refills the same list object in place rather than replacing it.
     */
    public final void setBrokers(List<TradeItLinkedBrokerParcelable> brokers2) {
        Intrinsics.checkNotNullParameter(brokers2, "brokers");
        this.brokers.clear();
        this.brokers.addAll(brokers2);
    }

    @Override
    public int getItemCount() {
        return this.brokers.size();
    }

    /**
     * Returns null for an out-of-range position or for a broker with no accounts, and bindBalance
     * then shows not available.
     */
    private final TradeItLinkedBrokerAccountParcelable getFirstAccount(int position) {
        if (position >= 0 && position < this.brokers.size()) {
            List<TradeItLinkedBrokerAccountParcelable> accounts = this.brokers.get(position).getAccounts();
            if (!accounts.isEmpty()) {
                return accounts.get(0);
            }
            return null;
        }
        return null;
    }
}
