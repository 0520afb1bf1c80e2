/*
 * Base RecyclerView adapter for data-binding rows, where each view type is a layout id and every
 * holder wraps a ViewDataBinding. When a bound row's own observable data changes, the rebind
 * callback cancels the immediate rebind and routes it through notifyItemChanged with a private
 * marker payload, so the change goes through the RecyclerView's normal bind path. The payload path
 * then calls bindItem only for a full bind or for payloads other than the marker, and it always
 * flushes pending bindings so views update in the same pass.
 */
package com.renbetra.ui.widgets.recycler;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.OnRebindCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

public abstract class BindingRecyclerAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter {
    // Payload that marks a rebind requested by the binding itself
    private static final Object payloadMarker = new Object();
    private RecyclerView recyclerView;
    /**
     * Returning true lets the binding rebind at once; returning false cancels that rebind because
     * an item change has been posted instead.
     */
    private final OnRebindCallback rebindCallback = new OnRebindCallback() {
        public boolean onPreBind(ViewDataBinding binding) {
            // With no attached RecyclerView, or while it is computing layout, notifying a change
            // is not possible, so the binding is allowed to rebind directly.
            if(BindingRecyclerAdapter.this.recyclerView != null && !BindingRecyclerAdapter.this.recyclerView.isComputingLayout()) {
                int position = BindingRecyclerAdapter.this.recyclerView.getChildAdapterPosition(binding.getRoot());
                // A position of -1 means the view is not currently bound to an adapter position,
                // so there is nothing to notify.
                if(position == -1) {
                    return true;
                } else {
                    BindingRecyclerAdapter.this.notifyItemChanged(position, BindingRecyclerAdapter.payloadMarker);
                    return false;
                }
            } else {
                return true;
            }
        }
    };

    protected BindingViewHolder<T> createCustomViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected abstract void bindItem(BindingViewHolder<T> holder, int position, List<Object> payloads);

    public abstract int getLayoutId(int position);

    /**
     * View types equal layout ids, because getItemViewType returns getLayoutId, so the fallback inflates
     * viewType as a layout.
     */
    public BindingViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses may return a custom holder; the default null makes this fall back to
        // inflating viewType as a layout.
        BindingViewHolder<T> holder = this.createCustomViewHolder(parent, viewType);
        if(holder == null) {
            holder = BindingViewHolder.inflate(parent, viewType);
        }

        // Every holder gets the callback, so any row's self-triggered rebind is redirected as
        // described above.
        holder.binding.addOnRebindCallback(this.rebindCallback);
        return holder;
    }

    public final void bindHolderFinal(BindingViewHolder<T> holder, int position) {
        // This method always throws, so binding has to go through bindWithPayloads; the
        // two-argument onBindViewHolder reaches this method.
        throw new IllegalArgumentException("just overridden to make final.");
    }

    public final void bindWithPayloads(BindingViewHolder<T> holder, int position, List<Object> payloads) {
        // With payloads [] this binds fully, with [marker] it skips bindItem and only runs the
        // binding's own pending changes, and with [marker, x] it calls bindItem.
        if(payloads.isEmpty() || this.hasPayloadChanges(payloads)) {
            this.bindItem(holder, position, payloads);
        }

        holder.binding.executePendingBindings();
    }

    private boolean hasPayloadChanges(List<Object> payloads) {
        // The loop skips marker entries and returns true at the first payload that is anything
        // else, or false once the list runs out.
        Iterator iterator = payloads.iterator();

        Object payload;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            payload = iterator.next();
        } while(payload == payloadMarker);

        return true;
    }

    public final int getItemViewType(int position) {
        // The view type is the layout id, which lets onCreateViewHolder inflate it without a
        // separate lookup table.
        return this.getLayoutId(position);
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The stored reference is what the rebind callback checks; it is cleared on detach, so
        // detached adapters fall back to direct rebinding.
        this.recyclerView = recyclerView;
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolderFinal((BindingViewHolder)holder, position);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        this.bindWithPayloads((BindingViewHolder)holder, position, payloads);
    }
}
