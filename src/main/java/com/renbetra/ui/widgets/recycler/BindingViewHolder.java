/*
 * Row holder that keeps the data binding for its item view, so adapters can set binding variables
 * on it and execute its pending bindings.
 */
package com.renbetra.ui.widgets.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    public BindingViewHolder(T binding) {
        // The binding's root becomes the holder's item view, which ties the holder to exactly one
        // inflated layout.
        super(binding.getRoot());
        this.binding = binding;
    }

    public static <T extends ViewDataBinding> BindingViewHolder<T> inflate(ViewGroup parent, int layoutId) {
        // attachToParent is false because the RecyclerView adds the item view itself, and
        // attaching it here would add it twice.
        ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder(binding);
    }
}
