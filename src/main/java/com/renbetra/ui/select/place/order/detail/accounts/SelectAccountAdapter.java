/*
 * Lists linked broker accounts to choose from, each with a masked name, an optional buying-power
 * line and a tick on the selected account. The adapter works on the list object passed to its
 * constructor. replaceAccounts clears and refills that same object, so the caller's list changes
 * too and must be mutable. Each bind tags the row root with the account number, which
 * AccountClickListener passes to the selection callback.
 */
package com.renbetra.ui.select.place.order.detail.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.di.MarketCalendar;
import com.renbetra.util.AccountFormatter;
import com.renbetra.util.DateFormats;

import it.trade.android.sdk.model.TradeItBalanceParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SelectAccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {
    /**
     * This is the caller's list itself, not a copy; binding, counting and indexOfAccount all read
     * it.
     */
    private List<TradeItLinkedBrokerAccountParcelable> accounts;

    /**
     * Compared with each account number on bind to decide whether the tick shows. Nothing here
     * changes it after construction.
     */
    private String selectedAccountNumber;

    private AccountViewHolder.OnAccountSelectedListener callback;

    public SelectAccountAdapter(@NotNull List<TradeItLinkedBrokerAccountParcelable> mAccounts, @NotNull String selectingAccountNumber, @NotNull AccountViewHolder.OnAccountSelectedListener callback) {
        Intrinsics.checkNotNullParameter(mAccounts, "mAccounts");
        Intrinsics.checkNotNullParameter(selectingAccountNumber, "selectingAccountNumber");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.accounts = mAccounts;
        this.selectedAccountNumber = selectingAccountNumber;
        this.callback = callback;
    }

    /**
     * Clears and then refills the list without sending a change notification. If the argument is
     * this same list object, clear() empties it first, so nothing is added back.
     */
    public final void replaceAccounts(@NotNull List<TradeItLinkedBrokerAccountParcelable> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        this.accounts.clear();
        if (!accounts.isEmpty()) {
            this.accounts.addAll(accounts);
        }
    }

    /**
     * Uses the list's indexOf, so matching follows the account type's equals; it returns -1 when
     * the account is not in the list.
     */
    public final int indexOfAccount(@NotNull TradeItLinkedBrokerAccountParcelable account) {
        Intrinsics.checkNotNullParameter(account, "account");
        return this.accounts.indexOf(account);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NotNull
    public AccountViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_select_account, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        AccountViewHolder.OnAccountSelectedListener onAccountSelectedListener = this.callback;
        return new AccountViewHolder(view, onAccountSelectedListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.accounts.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NotNull AccountViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Positions outside the list leave the recycled holder's previous content in place.
        if (position >= 0 && position < this.accounts.size()) {
            bindAccount(holder, position);
        }
    }

    private final void bindAccount(AccountViewHolder holder, int position) {
        TradeItLinkedBrokerAccountParcelable account = this.accounts.get(position);
        // AccountClickListener reads this tag when the row is clicked.
        holder.getRootView().setTag(R.id.tag_value, account.getAccountNumber());
        Context context = holder.getAccountNameText().getContext();
        holder.getAccountNameText().setText(AccountFormatter.INSTANCE.maskAccountNumber(account.getAccountName(), account.getAccountNumber()));
        String balanceMessage = "";
        // The balance line is only shown when it was updated today.
        if (!(account.getBalance() == null || account.getBalanceLastUpdated() == null)) {
            Date balanceLastUpdated = account.getBalanceLastUpdated();
            if (balanceLastUpdated != null && MarketCalendar.Companion.isToday(balanceLastUpdated)) {
                Date balanceLastUpdated2 = account.getBalanceLastUpdated();
                String dateStr = "N/A";
                if (balanceLastUpdated2 != null) {
                    if (MarketCalendar.Companion.isToday(balanceLastUpdated)) {
                        dateStr = DateFormats.INSTANCE.formatTime(balanceLastUpdated2);
                    } else {
                        dateStr = DateFormats.INSTANCE.formatPaddedDateAlt(balanceLastUpdated2);
                    }
                }
                // A missing balance or buying power falls back to 0.0, which String.valueOf
                // renders as "0.0".
                double buyingPower = 0.0;
                TradeItBalanceParcelable balance2 = account.getBalance();
                if (balance2 != null) {
                    Number buyingPowerValue = balance2.getBuyingPower();
                    if (buyingPowerValue != null) {
                        buyingPower = buyingPowerValue.doubleValue();
                    }
                }
                // The format arguments are buying power, base currency and the formatted update
                // time in the third slot.
                String string = context.getString(R.string.account_balance_info, String.valueOf(buyingPower), account.getAccountBaseCurrency(), dateStr);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026                 dateStr)");
                balanceMessage = string;
            }
        }
        // An empty message hides the description with GONE (8) rather than leaving a blank line,
        // for example when the balance was last updated on an earlier day.
        if (balanceMessage.length() > 0) {
            holder.getDescriptionText().setText(balanceMessage);
            holder.getDescriptionText().setVisibility(0);
        } else {
            holder.getDescriptionText().setVisibility(8);
        }
        // The tick is VISIBLE (0) only when the account number equals the selected one, and GONE
        // (8) otherwise. areEqual also accepts null on either side.
        holder.getTickIcon().setVisibility(Intrinsics.areEqual(account.getAccountNumber(), this.selectedAccountNumber) ? 0 : 8);
    }
}
