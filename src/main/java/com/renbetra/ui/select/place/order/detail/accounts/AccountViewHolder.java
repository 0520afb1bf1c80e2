/*
 * Caches the name, description, tick icon and root views of one account row, and attaches a click
 * listener to the root that reports the account number tagged on it. SelectAccountAdapter fills
 * these views and sets that tag on each bind. The holder keeps no account data itself, so a click
 * reports whichever account was last bound to it.
 */
package com.renbetra.ui.select.place.order.detail.accounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    private TextView accountNameText;

    @NotNull
    private TextView descriptionText;

    /**
     * Shown only on the row whose account number equals the adapter's selected account number.
     */
    @NotNull
    private ImageView tickIcon;

    @NotNull
    private View rootView;

    public AccountViewHolder(@NotNull View itemView, @NotNull OnAccountSelectedListener callback) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        TextView textView = itemView.findViewById(ViewIds.tv_account_name);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.tv_account_name");
        this.accountNameText = textView;
        TextView textView2 = itemView.findViewById(ViewIds.tv_account_description);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.tv_account_description");
        this.descriptionText = textView2;
        ImageView imageView = itemView.findViewById(ViewIds.cell_account_tick);
        Intrinsics.checkNotNullExpressionValue(imageView, "itemView.cell_account_tick");
        this.tickIcon = imageView;
        ConstraintLayout layout = itemView.findViewById(ViewIds.cell_account_root);
        Intrinsics.checkNotNullExpressionValue(layout, "itemView.cell_account_root");
        this.rootView = layout;
        // Attached once at construction. The account comes from the view tag at click time, not
        // from a captured value.
        this.rootView.setOnClickListener(new AccountClickListener(callback));
    }

    @NotNull
    public final TextView getDescriptionText() {
        return this.descriptionText;
    }

    @NotNull
    public final TextView getAccountNameText() {
        return this.accountNameText;
    }

    @NotNull
    public final View getRootView() {
        return this.rootView;
    }

    @NotNull
    public final ImageView getTickIcon() {
        return this.tickIcon;
    }

    public interface OnAccountSelectedListener {
        /**
         * The parameter is declared nullable. It carries the tag value taken from the bound
         * account's number, so receivers treat it as possibly null.
         */
        void onAccountSelected(@Nullable String accountNumber);
    }
}
