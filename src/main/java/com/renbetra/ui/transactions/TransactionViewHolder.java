/*
 * Holds the views of one transaction row and turns a tap on the row into a position for a
 * listener. The constructor looks up each child view by id once and uses
 * Intrinsics.checkNotNullExpressionValue to fail immediately if the inflated layout lacks one of
 * them, so every getter returns a non-null view. Taps on the root layout go to
 * TransactionClickHandler. It reads the position stored as a tag under R.id.tag_position and
 * passes it to onItemClick. The adapter writes that tag on every bind, so the reported position
 * comes from the row's latest binding, not from when the holder was created.
 */
package com.renbetra.ui.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.di.ViewTagReader;

import kotlin.jvm.internal.Intrinsics;

/**
 * View holder for a single transaction row.
 */
public final class TransactionViewHolder extends RecyclerView.ViewHolder {

    private final TextView priceView;

    private final TextView timeView;

    private final TextView descView;

    private final TextView nameView;

    private final View rootView;

    /**
     * Receives the position of a tapped row, read from the root view's tag rather than from the
     * holder itself.
     */
    public interface TransactionClickListener {
        void onItemClick(int position);
    }

    /**
     * Creates an instance filling the {@link RecyclerView.ViewHolder}.
     * @param itemView The view to insert in the {@link RecyclerView.ViewHolder}.
     * @param callback user click handler.
     */
    public TransactionViewHolder(@NonNull View itemView, @NonNull TransactionClickListener callback) {
        super(itemView);

        TextView tvTransactionName = itemView.findViewById(ViewIds.tv_transaction_name);
        Intrinsics.checkNotNullExpressionValue(tvTransactionName, "itemView.tv_transaction_name");
        this.nameView = tvTransactionName;

        TextView tvTransactionTime = itemView.findViewById(ViewIds.tv_transaction_time);
        Intrinsics.checkNotNullExpressionValue(tvTransactionTime, "itemView.tv_transaction_time");
        this.timeView = tvTransactionTime;

        TextView tvPrice = itemView.findViewById(ViewIds.tv_transaction_price);
        Intrinsics.checkNotNullExpressionValue(tvPrice, "itemView.tv_transaction_price");
        this.priceView = tvPrice;

        TextView tvDesc = itemView.findViewById(ViewIds.tv_transaction_desc);
        Intrinsics.checkNotNullExpressionValue(tvDesc, "itemView.tv_transaction_desc");
        this.descView = tvDesc;

        ImageView ivNext = itemView.findViewById(ViewIds.iv_transaction_next);
        Intrinsics.checkNotNullExpressionValue(ivNext, "itemView.iv_transaction_next");

        ConstraintLayout clRoot = itemView.findViewById(ViewIds.cell_transaction_root);
        Intrinsics.checkNotNullExpressionValue(clRoot, "itemView.cell_transaction_root");
        this.rootView = clRoot;

        // One handler is created per holder and reused across rebinds; it keeps no position of its
        // own.
        this.rootView.setOnClickListener(new TransactionViewHolder.TransactionClickHandler(callback));
    }

    public final TextView getPriceView() {
        return this.priceView;
    }

    public final TextView getTimeView() {
        return this.timeView;
    }

    public final TextView getDescView() {
        return this.descView;
    }

    public final TextView getNameView() {
        return this.nameView;
    }

    public final View getRootView() {
        return this.rootView;
    }

    /**
     * Adapts View.OnClickListener to TransactionClickListener, holding only the callback passed in
     * by the holder's constructor.
     */
    static final class TransactionClickHandler implements View.OnClickListener {
        private final TransactionViewHolder.TransactionClickListener clickListener;

        @Override
        public final void onClick(View it) {
            TransactionViewHolder.TransactionClickListener listener = this.clickListener;
            ViewTagReader.TagAccessor tagReader = ViewTagReader.companion;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // Checks the clicked view is non-null, then reads the integer tag stored under
            // R.id.tag_position and forwards it.
            listener.onItemClick(tagReader.getIntTag(R.id.tag_position, it));
        }

        TransactionClickHandler(TransactionViewHolder.TransactionClickListener listener) {
            this.clickListener = listener;
        }
    }
}
