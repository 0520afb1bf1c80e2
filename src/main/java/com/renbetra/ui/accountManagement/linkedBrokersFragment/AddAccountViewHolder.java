/*
 * Holds the trailing add-account row and forwards a tap on its TextView to the adapter callback's
 * onAddAccount.
 */
package com.renbetra.ui.accountManagement.linkedBrokersFragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

public final class AddAccountViewHolder extends RecyclerView.ViewHolder {
    private View addRoot;

    public AddAccountViewHolder(View itemView, final LinkedBrokersAdapter.LinkedBrokersAdapterCallback callback) {
        super(itemView);
        View it = itemView.findViewById(ViewIds.add_root);
        this.addRoot= ((TextView)it);
        // The listener is set once at creation, not on each bind, because this row shows no item
        // data.
        View view= addRoot;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                callback.onAddAccount();
            }
        });
    }
}
