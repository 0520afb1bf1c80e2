/*
 * Holds the header row of the broker accounts list; it has no binding logic, so the header shows
 * its inflated layout as it is.
 */
package com.renbetra.ui.accountManagement.brokerDetailsFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AccountHeaderViewHolder extends RecyclerView.ViewHolder {
    public AccountHeaderViewHolder(View view) {
        super(view);
    }
}
