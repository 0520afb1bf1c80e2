/*
 * Shows linked brokers as a flat list in a RecyclerView. rebuildItems turns the broker list into a
 * header row per broker followed by its account rows, and getItemCount adds one add-account row
 * after them. View types 2, 3 and 1 pick the header, account and add layouts, and onBindViewHolder
 * fills the matching holder. Taps are reported through LinkedBrokersAdapterCallback, and the
 * checked account is the one whose number equals selectedAccountNumber.
 */
package com.renbetra.ui.accountManagement.linkedBrokersFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.di.MarketCalendar;
import com.renbetra.util.AccountFormatter;
import com.renbetra.util.DateFormats;

import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LinkedBrokersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list reference is stored, so later edits to it show up only after rebuildItems
     * runs again.
     */
    private List<TradeItLinkedBrokerParcelable> linkedBrokers;
    /**
     * Flattened rows in display order, each a broker or an account; only rebuildItems changes it.
     */
    private List<Object> items;
    private LinkedBrokersAdapter.LinkedBrokersAdapterCallback callback;
    private String selectedAccountNumber;

    /**
     * The title is the masked account name and number; the second line shows buying power plus the
     * balance update, as a time when it is today and otherwise as a date.
     */
    private void bindAccount(AccountViewHolder holder, TradeItLinkedBrokerAccountParcelable account) {
        timber.log.Timber.d("bindAccount INFO");
        Context context = holder.getNameView().getContext();
        TextView nameView = holder.getNameView();
        AccountFormatter formatter = AccountFormatter.INSTANCE;
        nameView.setText(formatter.maskAccountNumber(account.getAccountName(), account.getAccountNumber()));
        String buyingPower = formatter.formatBuyingPower(context, account);
        CharSequence description;
        Date balanceUpdateDate = account.getBalanceLastUpdated();
        if(balanceUpdateDate!=null){
            String dateString;
            if(MarketCalendar.Companion.isToday(balanceUpdateDate)){
                dateString = DateFormats.INSTANCE.formatTime(balanceUpdateDate);
            }else{
                dateString = DateFormats.INSTANCE.formatPaddedDateAlt(balanceUpdateDate);
            }
            description = context.getString(R.string.account_balance_info_linked_brokers, buyingPower, dateString);
        }else{
            // With no update date the description is left empty, so the view below gets hidden
            // rather than showing buying power alone.
            description = "";
        }
        // Visibility is set in both branches because holders are recycled; 0 is VISIBLE and 8 is
        // GONE, so a row without a date does not keep an earlier row's text.
        if(description.length() > 0){
            holder.getDescriptionView().setText(description);
            holder.getDescriptionView().setVisibility(0);
        }else{
            holder.getDescriptionView().setVisibility(8);
        }
    }

    /**
     * The checkbox is set before new listeners are attached; a listener left from a previous bind
     * may fire on setChecked but is ignored because the box is not pressed.
     */
    private void bindAccountState(AccountViewHolder holder, TradeItLinkedBrokerAccountParcelable account, int index) {
        timber.log.Timber.d("bindAccountState");
        holder.getCheckBox().setChecked(this.selectedAccountNumber != null && this.selectedAccountNumber.equals(account.getAccountNumber()));
        this.bindAccountListeners(holder, account, this.findBrokerAt(index));
    }

    /**
     * Sets the header title and replaces both icon listeners on each bind, so a recycled header
     * reports its current broker.
     */
    private void bindBroker(BrokerViewHolder holder, TradeItLinkedBrokerParcelable broker) {
        Context context = holder.getBrokerNameView().getContext();
        String brokerName = this.formatBrokerName(broker, context);
        holder.getBrokerNameView().setText(brokerName);
        holder.getRelinkIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LinkedBrokersAdapter.getCallback(LinkedBrokersAdapter.this).onUnlinkBroker(broker);
            }
        });
        holder.getUnlinkIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LinkedBrokersAdapter.getCallback(LinkedBrokersAdapter.this).onRelinkBroker(broker);
            }
        });
    }

    /**
     * Appends the localized account-count text only for more than two accounts; for example, 3
     * accounts give the name, a space, and account_numbers formatted with 3, while 1 or 2 accounts
     * leave the bare name.
     */
    private String formatBrokerName(TradeItLinkedBrokerParcelable broker, Context context) {
        List<TradeItLinkedBrokerAccountParcelable> accounts = broker.getAccounts();
        String brokerName = broker.getBrokerName();
        if(accounts.size() > 2){
            Locale locale = Locale.ENGLISH;
            String format = "%s %s";
            Object[] args = new Object[]{brokerName, context.getString(R.string.account_numbers, new Object[]{Integer.valueOf(accounts.size())})};
            String formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
            brokerName = formatted;
        }

        return brokerName;
    }

    // Resolves the broker of the row at the given index, whether it is a broker header or one of its accounts.
    private TradeItLinkedBrokerParcelable findBrokerAt(int index) {
        if (index >= 0 && index < this.items.size()) {
            Object item = this.items.get(index);
            if (item instanceof TradeItLinkedBrokerParcelable) {
                return (TradeItLinkedBrokerParcelable) item;
            }
            if (item instanceof TradeItLinkedBrokerAccountParcelable) {
                return ((TradeItLinkedBrokerAccountParcelable) item).getLinkedBroker();
            }
            throw new IllegalArgumentException("Invalid object");
        }
        // An out-of-range index yields null; a checked account whose broker is null is then just
        // re-checked without a callback.
        return null;
    }

    private void bindAccountListeners(final AccountViewHolder holder, final TradeItLinkedBrokerAccountParcelable account, final TradeItLinkedBrokerParcelable broker) {
        holder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton it, boolean isChecked) {
                // Only user presses count; an account cannot be unchecked directly.
                if(it.isPressed()){
                    // Unchecking, or checking with no broker, only restores the checked state, so
                    // a pressed box always ends checked.
                    if(isChecked && broker != null){
                        // Other rows keep their checked boxes until the caller updates
                        // selectedAccountNumber and the rows are rebound.
                        LinkedBrokersAdapter.getCallback(LinkedBrokersAdapter.this).onAccountChecked(broker, account);
                    }else{
                        holder.getCheckBox().setChecked(true);
                    }
                }

            }
        });
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A tap anywhere on the row acts like a press on the box: setPressed(true) around
                // performClick lets the isPressed gate pass, and an already checked row is left
                // alone.
                if(!holder.getCheckBox().isChecked()){
                    holder.getCheckBox().setPressed(true);
                    holder.getCheckBox().performClick();
                    holder.getCheckBox().setPressed(false);
                }

            }
        });
    }

    /**
     * Example: brokers B1 with account A1 and B2 with A2 and A3 give items [B1, A1, B2, A2, A3];
     * notifyDataSetChanged then redraws every row, checkbox states included.
     */
    public final void rebuildItems() {
        this.items.clear();
        for (TradeItLinkedBrokerParcelable broker : this.linkedBrokers) {
            this.items.add(broker);
            this.items.addAll(broker.getAccounts());
        }

        this.notifyDataSetChanged();
    }

    /**
     * Only stores the number; existing rows keep their old checkbox state until they are rebound,
     * for example by rebuildItems.
     */
    public final void setSelectedAccountNumber(String accountNumber) {
        this.selectedAccountNumber = accountNumber;
    }

    // One extra row for the add-account cell.
    @Override
    public int getItemCount() {
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With the five rows above, positions 0 and 2 give 2, positions 1, 3 and 4 give 3, and
        // position 5, past the items, gives 1 for the add row.
        return position < this.items.size()?(this.items.get(position) instanceof TradeItLinkedBrokerParcelable?2:(this.items.get(position) instanceof TradeItLinkedBrokerAccountParcelable?3:1)):1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        timber.log.Timber.d("onBindViewHolder " + holder);
        // The add row at items.size() needs no binding, since its click listener is set when the
        // holder is created.
        if(position < this.items.size()){
            Object item = this.items.get(position);
            // Both holder and item types are checked, so a mismatched pair is left unbound instead
            // of failing a cast.
            if(holder instanceof BrokerViewHolder && item instanceof TradeItLinkedBrokerParcelable){
                this.bindBroker((BrokerViewHolder)holder, (TradeItLinkedBrokerParcelable)item);
            }else if(holder instanceof AccountViewHolder && item instanceof TradeItLinkedBrokerAccountParcelable){
                AccountViewHolder accountHolder = (AccountViewHolder)holder;
                TradeItLinkedBrokerAccountParcelable account = (TradeItLinkedBrokerAccountParcelable)item;
                this.bindAccount(accountHolder, account);
                this.bindAccountState(accountHolder, account, position);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        timber.log.Timber.d("onCreateViewHolder");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch(viewType) {
            case 2:
                View headerView = layoutInflater.inflate(R.layout.item_linked_broker_header, parent, false);
                holder = new BrokerViewHolder(headerView);
                break;
            case 3:
                View accountView = layoutInflater.inflate(R.layout.cell_account_section_default, parent, false);
                holder = new AccountViewHolder(accountView);
                break;
            default:
                View addView = layoutInflater.inflate(R.layout.cell_add_account, parent, false);
                LinkedBrokersAdapter.LinkedBrokersAdapterCallback adapterCallback = this.callback;
                holder = new AddAccountViewHolder(addView, adapterCallback);
        }

        return holder;
    }

    public static final LinkedBrokersAdapter.LinkedBrokersAdapterCallback getCallback(LinkedBrokersAdapter adapter) {
        return adapter.callback;
    }

    /**
     * items must exist before rebuildItems fills it, and linkedBrokers must be non-null since it
     * is iterated at once.
     */
    public LinkedBrokersAdapter(String selectedAccountNumber, List<TradeItLinkedBrokerParcelable> linkedBrokers, LinkedBrokersAdapter.LinkedBrokersAdapterCallback callback) {
        super();
        this.selectedAccountNumber = selectedAccountNumber;
        this.linkedBrokers = linkedBrokers;
        this.callback = callback;
        this.items = (List)(new ArrayList());
        this.rebuildItems();
    }

    public interface LinkedBrokersAdapterCallback {
        void onAddAccount();

        void onAccountChecked(TradeItLinkedBrokerParcelable linkedBroker, TradeItLinkedBrokerAccountParcelable account);

        void onUnlinkBroker(TradeItLinkedBrokerParcelable linkedBroker);

        void onRelinkBroker(TradeItLinkedBrokerParcelable linkedBroker);
    }
}
