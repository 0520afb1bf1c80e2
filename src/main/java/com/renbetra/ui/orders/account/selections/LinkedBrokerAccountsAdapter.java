/*
 * Shows linked brokers and their accounts in one RecyclerView list. rebuildItems flattens each
 * broker into a header item followed by its accounts, and each item's class picks the header or
 * account view type. Binding writes names and buying power and marks the row that matches the
 * selected broker and account number. Account rows use a checkbox or a tick layout depending on
 * single mode, and both report taps by the row position kept in a view tag.
 */
package com.renbetra.ui.orders.account.selections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.util.AccountFormatter;
import com.renbetra.util.CurrencyFormatter;

import it.trade.android.sdk.model.TradeItBalanceParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class LinkedBrokerAccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * The selected broker and account number decide which single row shows as selected. If either is
   * null, no row is selected.
   */
  public LinkedBrokerAccountsAdapter(List<TradeItLinkedBrokerParcelable> linkedBrokers,
                                     AccountViewHolder.AccountSelectionListener callback,
                                     TradeItLinkedBrokerParcelable selectedBroker,
                                     String selectedAccountNumber) {
    super();
    this.linkedBrokers = linkedBrokers;
    this.callback = callback;
    this.selectedBroker = selectedBroker;
    this.selectedAccountNumber = selectedAccountNumber;
    this.headerType = 1;
    this.accountType = 2;
    this.items = new ArrayList<>();
    // rebuildItems is called only here, so the rows reflect the broker list as it was at
    // construction.
    this.rebuildItems();
  }

  /**
   * Returns null for positions out of range and for header positions, so a tapped position can be
   * passed straight in. With broker A holding two accounts, position 0 gives null and positions 1
   * and 2 give the accounts.
   */
  public final TradeItLinkedBrokerAccountParcelable getAccountAt(int position) {
    if (position >= 0 && position < this.items.size()) {
      Object item = this.items.get(position);
      if (!(item instanceof TradeItLinkedBrokerAccountParcelable)) {
        return null;
      }
      return (TradeItLinkedBrokerAccountParcelable) item;
    } else {
      return null;
    }
  }

  public final int indexOfAccount(TradeItLinkedBrokerAccountParcelable account) {
    // Relies on the account's equals and returns -1 when the account is absent.
    return !this.items.isEmpty() ? this.items.indexOf(account) : -1;
  }

  /**
   * For a header position returns the broker itself, and for an account position returns the
   * account's linked broker. Out of range gives null, and any other item type throws.
   */
  public final TradeItLinkedBrokerParcelable getBrokerAt(int position) {
    if (position >= 0 && position < this.items.size()) {
      TradeItLinkedBrokerParcelable broker;
      Object item = this.items.get(position);
      if (item instanceof TradeItLinkedBrokerParcelable) {
         broker = (TradeItLinkedBrokerParcelable) item;
          return broker;
      } else if (item instanceof TradeItLinkedBrokerAccountParcelable) {
         broker = ((TradeItLinkedBrokerAccountParcelable) item).getLinkedBroker();
          return broker;
      } else {
        throw (new IllegalArgumentException("Invalid object"));
      }
    } else {
      return null;
    }
  }

  /**
   * Only onCreateViewHolder reads this, so set it before rows are created. Holders that already
   * exist keep their layout.
   */
  public final void setSingleMode(boolean singleMode) {
    this.singleMode = singleMode;
  }

  // Flattens brokers into a list of each broker header followed by its accounts.
  private final void rebuildItems() {
    this.items.clear();
    Iterator<TradeItLinkedBrokerParcelable> iterator = this.linkedBrokers.iterator();

    while(iterator.hasNext()) {
      TradeItLinkedBrokerParcelable broker = iterator.next();
      this.items.add(broker);
      // Accounts follow their header directly. Brokers A with two accounts and B with one give [A,
      // a1, a2, B, b1].
      this.items.addAll(broker.getAccounts());
    }

  }

  @Override
  public int getItemViewType(int position) {
    Object item = this.items.get(position);
    int viewType;
    if (item instanceof TradeItLinkedBrokerParcelable) {
      viewType = this.headerType;
    } else if (item instanceof TradeItLinkedBrokerAccountParcelable) {
      viewType = this.accountType;
    } else {
      viewType = super.getItemViewType(position);
    }

    return viewType;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object item = this.items.get(position);
    // A header needs both a header holder and a broker item. Anything else must pair an account
    // holder with an account item, or binding throws.
    if (holder instanceof BrokerHeaderViewHolder && (item instanceof TradeItLinkedBrokerParcelable)) {
      this.bindBrokerHeader((BrokerHeaderViewHolder)holder, (TradeItLinkedBrokerParcelable)item);
    } else {
      if (!(holder instanceof AccountViewHolder) || !(item instanceof TradeItLinkedBrokerAccountParcelable)) {
        throw (new IllegalArgumentException("Invalid broker and view holder type"));
      }

      AccountViewHolder vh = (AccountViewHolder)holder;
      TradeItLinkedBrokerAccountParcelable account = (TradeItLinkedBrokerAccountParcelable)item;
      this.bindAccountCell(vh, account);
      this.bindAccountState(vh, account, position);
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Any view type other than the header type gets an account row, whose layout and holder class
    // follow singleMode.
    if (viewType == this.headerType) {
      View view = inflater.inflate(R.layout.item_broker_header, parent, false);
      return new BrokerHeaderViewHolder(view);
    } else {
      View view;
      if (this.singleMode) {
        view = inflater.inflate(R.layout.cell_account_section_default, parent, false);
        return new AccountCheckViewHolder(view, this.callback);
      } else {
        view = inflater.inflate(R.layout.cell_account_section, parent, false);
        return new AccountTickViewHolder(view, this.callback);
      }
    }
  }

  private final void bindBrokerHeader(BrokerHeaderViewHolder holder, TradeItLinkedBrokerParcelable broker) {
    Context context = holder.getBrokerNameView().getContext();
    String displayName = this.buildBrokerTitle(broker, context);
    holder.getBrokerNameView().setText(displayName);
  }

  private final void bindAccountCell(AccountViewHolder holder, TradeItLinkedBrokerAccountParcelable account) {
    Context context = holder.getNameView().getContext();
    holder.getNameView().setText(AccountFormatter.INSTANCE.maskAccountNumber(account.getAccountName(), account.getAccountNumber()));
    String buyingPowerText;
    buyingPowerText = String.format(Locale.ENGLISH,
       "%s",
            Arrays.copyOf(new Object[]{this.buildBuyingPowerText(context, account)},
            1));
    String showText = (buyingPowerText);
    if (showText.length() <= 0) {
      // 8 is View.GONE and 0 is View.VISIBLE.
      holder.getDescriptionView().setVisibility(8);
    } else {
      holder.getDescriptionView().setText(showText);
      holder.getDescriptionView().setVisibility(0);
    }

  }

  /**
   * Returns "<label> : <amount>". The amount is the not-available text when the account has no
   * balance; otherwise CurrencyFormatter gets the same text as its fallback for a missing buying
   * power.
   */
  private final String buildBuyingPowerText(Context context, TradeItLinkedBrokerAccountParcelable account) {
    String na = context.getString(R.string.not_available);
    String balanceText = na;
    if (account.getBalance() != null) {
      TradeItBalanceParcelable balance = account.getBalance();
      balanceText = CurrencyFormatter.INSTANCE.formatCurrency(account.getAccountBaseCurrency(), balance != null ? balance.getBuyingPower() : null, na);
    }

    String format = String.format(Locale.ENGLISH, "%s : %s", Arrays.copyOf(new Object[]{context.getString(R.string.buying_power), balanceText},2));
    return format;
  }

  /**
   * A row is selected only when its linked broker equals the selected broker and its account
   * number equals the selected one.
   */
  private final void bindAccountState(AccountViewHolder holder, TradeItLinkedBrokerAccountParcelable account, int position) {
    boolean checked;
    TradeItLinkedBrokerParcelable broker = this.selectedBroker;
    String accountNumber;
    if (broker != null && broker.equals(account.getLinkedBroker())
       && (accountNumber = this.selectedAccountNumber) != null && accountNumber.equals(account.getAccountNumber())) {
      checked = true;
    } else {
      checked = false;
    }

    if (holder instanceof AccountCheckViewHolder) {
      CheckBox checkBox = ((AccountCheckViewHolder)holder).getCheckBox();
      checkBox.setChecked(checked);
      // The checkbox's change listener reads this position back when it reports a selection.
      checkBox.setTag(R.id.tag_position, position);
    } else if (holder instanceof AccountTickViewHolder) {
      ((AccountTickViewHolder)holder).getTickView().setVisibility(!checked?8:0);
      View view = holder.getRootView();
      // The tag goes on the root view because TickClickListener is attached there and reads the
      // tag from the clicked view.
      view.setTag(R.id.tag_position, position);
    }

  }

  /**
   * Adds an account-count suffix only when the broker has more than two accounts. Three accounts
   * give the name, a space, then the account_numbers string formatted with 3. One or two give the
   * bare name.
   */
  private final String buildBrokerTitle(TradeItLinkedBrokerParcelable broker, Context context) {
    List<TradeItLinkedBrokerAccountParcelable> accounts = broker.getAccounts();
    String brokerName = broker.getBrokerName();
    if (accounts.size() > 2) {
      String format = String.format(Locale.ENGLISH, "%s %s", Arrays.copyOf(new Object[]{brokerName, context.getString(R.string.account_numbers, accounts.size())},2));
      return format;
    } else {
      return brokerName;
    }
  }

  private List<TradeItLinkedBrokerParcelable> linkedBrokers;
  private AccountViewHolder.AccountSelectionListener callback;
  /**
   * False unless set, which gives the tick layout.
   */
  private boolean singleMode;
  private final int headerType;
  private final int accountType;
  private TradeItLinkedBrokerParcelable selectedBroker;
  private String selectedAccountNumber;
  private List<Object> items;
}
