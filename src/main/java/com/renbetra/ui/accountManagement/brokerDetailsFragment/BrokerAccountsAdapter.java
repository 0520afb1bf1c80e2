/*
 * Puts one header row above the account rows of AccountListAdapter. Position 0 is the header and
 * each later position is shifted down by one before the base class binds it. With no accounts the
 * list is empty and shows no header either.
 */
package com.renbetra.ui.accountManagement.brokerDetailsFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ui.base.AccountListAdapter;
import com.renbetra.ui.base.AccountViewHolder;
import com.renbetra.ui.base.AccountViewHolder.AccountSelectListener;

import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;

import java.util.List;

public final class BrokerAccountsAdapter extends AccountListAdapter {
    public BrokerAccountsAdapter(List<TradeItLinkedBrokerAccountParcelable> list, String str, AccountSelectListener accountSelectListener) {
        super(list, str, accountSelectListener);
    }

    // One extra row for the header when there are accounts.
    @Override
    public int getItemCount() {
        // For example, three accounts give four rows.
        return !getAccounts().isEmpty() ? getAccounts().size() + 1 : 0;
    }

    // View type 1 is the header, 2 an account row.
    @Override
    public int getItemViewType(int i) {
        // With no accounts there are no rows, so the base class's view type is never actually
        // used.
        return !getAccounts().isEmpty() ? i == 0 ? 1 : 2 : super.getItemViewType(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof AccountViewHolder) {
            // Takes one off the position to skip the header, so with three accounts position 2
            // binds account index 1. Header holders are not bound.
            super.onBindViewHolder(holder, i - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Any view type other than 1 gets an account row with the base adapter's select callback.
        if (i != 1) {
            View itemView = from.inflate(R.layout.item_account, viewGroup, false);
            return new AccountViewHolder(itemView, getCallback());
        }
        View headerView = from.inflate(R.layout.cell_item_account_header, viewGroup, false);
        return new AccountHeaderViewHolder(headerView);
    }
}
