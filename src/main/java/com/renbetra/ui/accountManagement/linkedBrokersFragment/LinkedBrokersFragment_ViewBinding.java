/*
 * Connects the fragment's recyclerView field to the view with id rv_linked_brokers under the given
 * root, and unbind clears that field again.
 */
package com.renbetra.ui.accountManagement.linkedBrokersFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetra.R;

public final class LinkedBrokersFragment_ViewBinding implements Unbinder {
    private LinkedBrokersFragment target;

    public LinkedBrokersFragment_ViewBinding(LinkedBrokersFragment target, View source) {
        this.target = target;

        // Butter Knife throws if the view is missing or not a RecyclerView, so the layout must
        // contain one with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_linked_brokers, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LinkedBrokersFragment target = this.target;
        // A second unbind throws, since the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
