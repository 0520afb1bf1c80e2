/*
 * Supplies RecyclerView rows for a list of linked broker accounts, with at most one account shown
 * as selected by matching its account number. onCreateViewHolder inflates an account row and hands
 * it the selection callback. onBindViewHolder fills it through bindAccount and then checks its box
 * and tags the box with the row position. AccountViewHolder reads that tag back when the user
 * selects a row. The list is copied at construction, so callers' later changes to their own list
 * do not reach the adapter.
 */
package com.renbetra.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.di.MarketCalendar;
import com.renbetra.util.AccountFormatter;
import com.renbetra.util.CurrencyFormatter;
import com.renbetra.util.DateFormats;

import it.trade.android.sdk.model.TradeItBalanceParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * May be null, and then no row is checked.
    */
   private String selectedAccountNumber;
   private final AccountViewHolder.AccountSelectListener callback;
   /**
    * Always a fresh ArrayList owned by the adapter and filled once in the constructor.
    */
   private List<TradeItLinkedBrokerAccountParcelable> accounts;

   protected final void bindAccount(AccountViewHolder holder, TradeItLinkedBrokerAccountParcelable account) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(account, "account");
      Context context = holder.getNameView().getContext();
      TextView nameView = holder.getNameView();
      AccountFormatter formatter = AccountFormatter.INSTANCE;
      String accountName = account.getAccountName();
      String accountNumber = account.getAccountNumber();
      // The row title combines the account name with a masked account number rather than showing
      // the raw number.
      nameView.setText((CharSequence)formatter.maskAccountNumber(accountName, accountNumber));
      String desc = "";
      // the balance line is only shown when the balance was updated today
      if (account.getBalance() != null && account.getBalanceLastUpdated() != null) {
         Date lastUpdated = account.getBalanceLastUpdated();
         if (lastUpdated != null) {
            MarketCalendar.Companion calendar = MarketCalendar.Companion;
            if (calendar.isToday(lastUpdated)) {
               // Stays "N/A" only if the update time is missing. Inside this branch the time is
               // already known to be today, so it is normally replaced by a time of day.
               String str = "N/A";
               if (account.getBalanceLastUpdated() != null) {
                  if (calendar.isToday(lastUpdated)) {
                     DateFormats timeFormats = DateFormats.INSTANCE;
                     Date updated = account.getBalanceLastUpdated();
                     Intrinsics.checkNotNull(updated);
                     str = timeFormats.formatTime(updated);
                  } else {
                     DateFormats dateFormats = DateFormats.INSTANCE;
                     Date updated = account.getBalanceLastUpdated();
                     Intrinsics.checkNotNull(updated);
                     str = dateFormats.formatPaddedDateAlt(updated);
                  }
               }

               TradeItBalanceParcelable balance = account.getBalance();
               // Fills the account_balance_info template with the formatted buying power, the base
               // currency and the update time. A missing balance object passes null to
               // formatAmount.
               String info = context.getString(com.renbetra.R.string.account_balance_info, new Object[]{CurrencyFormatter.formatter.formatAmount(balance != null ? balance.getBuyingPower() : null), account.getAccountBaseCurrency(), str});
               Intrinsics.checkNotNullExpressionValue(info, "context.getString(R.stri\u2026                     str)");
               desc = info;
            }
         }
      }

      // An empty desc, meaning no balance or none from today, hides the line with 8 (GONE), so
      // recycled rows do not keep an older account's text. Otherwise 0 (VISIBLE) shows it.
      if (desc.length() > 0) {
         holder.getDescriptionView().setText((CharSequence)desc);
         holder.getDescriptionView().setVisibility(0);
      } else {
         holder.getDescriptionView().setVisibility(8);
      }

   }

   public final TradeItLinkedBrokerAccountParcelable getAccount(int position) {
      // Out-of-range positions return null instead of throwing. With 3 accounts, -1 and 3 both
      // give null.
      return position >= 0 && position < this.accounts.size() ? this.accounts.get(position) : null;
   }

   public final int indexOfAccount(TradeItLinkedBrokerAccountParcelable account) {
      Intrinsics.checkNotNullParameter(account, "account");
      // Matches by equals on the parcelable and returns -1 when the account is not in the list.
      return this.accounts.indexOf(account);
   }

   protected final AccountViewHolder.AccountSelectListener getCallback() {
      return this.callback;
   }

   protected final List<TradeItLinkedBrokerAccountParcelable> getAccounts() {
      return this.accounts;
   }

   public final void setSelectedAccountNumber(String selectedAccountNumber) {
      this.selectedAccountNumber = selectedAccountNumber;
   }

   @Override
   public int getItemCount() {
      return this.accounts.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      if (holder instanceof AccountViewHolder) {
         TradeItLinkedBrokerAccountParcelable account = this.accounts.get(position);
         AccountViewHolder h = (AccountViewHolder)holder;
         this.bindAccount(h, account);
         // The comparison is case-sensitive (ignoreCase false). Every bound row is set explicitly,
         // so a recycled box cannot stay checked.
         h.getCheckBox().setChecked(this.selectedAccountNumber != null && StringsKt.equals(this.selectedAccountNumber, account.getAccountNumber(), false));
         // AccountViewHolder's checked-change listener reads this tag to report which position was
         // chosen.
         h.getCheckBox().setTag(com.renbetra.R.id.tag_position, position);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // The row is inflated with the parent for layout params but not attached, because
      // RecyclerView attaches it itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(com.renbetra.R.layout.item_account, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return (RecyclerView.ViewHolder)(new AccountViewHolder(view, this.callback));
   }

   public AccountListAdapter(List<TradeItLinkedBrokerAccountParcelable> accounts, String selectedAccountNumber, AccountViewHolder.AccountSelectListener callback) {
      super();
      Intrinsics.checkNotNullParameter(accounts, "accounts");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.callback = callback;
      this.accounts = new ArrayList<>();
      this.selectedAccountNumber = selectedAccountNumber;
      // A non-empty list is copied. An empty one leaves the new list empty.
      if (!accounts.isEmpty()) {
         this.accounts.addAll(accounts);
      }

   }
}
