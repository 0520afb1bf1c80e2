/*
 * Binds a list of TransactionDetails to transaction rows, giving every TransactionViewHolder the
 * same click listener. The adapter keeps its own ArrayList, filled from the caller's list at
 * construction and on updateTransactions, so later changes to the caller's list are not seen.
 * onBindViewHolder formats the time, amount, name, description and price colour of one row. It
 * also stores the row's position as a tag, which the holder's click handler reads back.
 */
package com.renbetra.ui.transactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.model.tradeItData.TransactionAction;
import com.renbetra.model.tradeItData.TransactionType;

import it.trade.model.reponse.TransactionDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Adapter that shows a list of transactions.
 */
public final class TransactionsAdapter extends RecyclerView.Adapter<TransactionViewHolder> {

    @NonNull
    private TransactionViewHolder.TransactionClickListener clickListener;

    @NonNull
    private List<TransactionDetails> transactions;

    /**
     * Creates an adapter for the given transactions.
     *
     * @param transactionDetails transactions.
     * @param callback user clicks callback.
     */
    public TransactionsAdapter(
            @NonNull List<? extends TransactionDetails> transactionDetails,
            @NonNull TransactionViewHolder.TransactionClickListener callback) {
        super();
        this.clickListener = callback;
        // Copies the entries into a private list rather than keeping the caller's list, so clear
        // and addAll in updateTransactions never touch the caller's data.
        this.transactions = new ArrayList<>();
        this.transactions.addAll(transactionDetails);
    }


    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        TransactionDetails td = transactions.get(position);
        Context ctx = holder.getDescView().getContext();

        String time = td.date;
        holder.getTimeView().setText(time);

        Double amount = td.amount;
        String price = "";
        // A null amount leaves the price blank; an amount of 12.5 becomes "$ 12.5" through
        // String.valueOf.
        if(amount != null) {
            price = String.format(Locale.ENGLISH, "$ %s", (Object[])(new String[]{String.valueOf(amount)}));
        }

        holder.getPriceView().setText(price);

        TransactionType type = TransactionType.Companion.fromValue(td.type);
        // A null symbol becomes an empty string, so the text is the type label followed by a
        // trailing space.
        holder.getNameView()
                .setText(
                        String.format(
                                Locale.ENGLISH,
                                "%s %s",
                                ctx.getString(type.getLabelRes()),
                                td.symbol == null ? "" : td.symbol)
                );
        String desc = td.description;
        // The price suffix is added only when a price exists: description "Limit" with price 3.0
        // gives "Limit @ $3.0", and a null description with that price gives " @ $3.0".
        if(td.price != null) {
            desc = String.format(Locale.ENGLISH, "%s @ $%s",
                    desc == null ? "" : desc, td.price != null ? String.valueOf(td.price) : "");
        }
        holder.getDescView().setText(desc);

        holder.getRootView().setTag(R.id.tag_position, position);
        int colorRes;
        // The colour is set on every bind because a recycled holder keeps the previous row's
        // colour; SELL and SHOT use emerald, BUY uses rouge and any other action white.
        switch(TransactionAction.Companion.fromValue(td.action)) {
            case SELL:
            case SHOT:
                colorRes = R.color.emerald;
                break;
            case BUY:
                colorRes = R.color.rouge;
                break;
            default:
                colorRes = R.color.white;
        }
        holder.getPriceView().setTextColor(ContextCompat.getColor(ctx, colorRes));
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(view, clickListener);
    }

    /**
     * Update the contained items with the new values.
     *
     * @param transactionHistories list of transactions.
     */
    public void updateTransactions(@NonNull List<? extends TransactionDetails> transactionHistories) {
        // Replaces the contents in place without notifying the RecyclerView, so the caller has to
        // trigger a refresh for the new items to appear.
        transactions.clear();
        transactions.addAll(transactionHistories);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
