/*
 * Holds the views of one account row so the adapter can bind an account without repeated lookups.
 * The constructor finds and casts each child once, and the getters hand the views out for text,
 * checkbox state and listeners.
 */
package com.renbetra.ui.accountManagement.linkedBrokersFragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
    private CheckBox checkBox;
    private TextView nameView;
    private TextView descriptionView;
    private View rootView;

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public View getRootView() {
        return rootView;
    }

    public AccountViewHolder(View itemView) {
        super(itemView);
        View it = itemView.findViewById(ViewIds.cell_account_cb);
        this.checkBox= ((CheckBox)it);
        View it2 = itemView.findViewById(ViewIds.tv_account_name);
        this.nameView= ((TextView)it2);
        View it3 = itemView.findViewById(ViewIds.tv_account_description);
        this.descriptionView= ((TextView)it3);
        // The cast requires the row root with this id to be a ConstraintLayout; any other view
        // type fails with ClassCastException when the holder is created.
        View it4 = itemView.findViewById(ViewIds.cell_account_root);
        this.rootView= ((ConstraintLayout)it4);
    }
}
