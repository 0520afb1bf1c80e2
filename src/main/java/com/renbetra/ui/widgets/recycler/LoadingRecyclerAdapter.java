/*
 * Single-layout binding adapter over a shared item list that can append one loading spinner row.
 * The spinner occupies the index just past the last item while loading is on, and the adapter
 * reports it with its own layout. Real rows receive the current item and, when it is set, a view
 * model through binding variables.
 */
package com.renbetra.ui.widgets.recycler;

import androidx.databinding.ViewDataBinding;

import com.renbetra.R;

import java.util.List;

public class LoadingRecyclerAdapter extends FixedLayoutBindingAdapter<ViewDataBinding> implements ViewModelTarget {
    /**
     * The list is shared with the owning Recycler, which changes its contents; the adapter never
     * copies it.
     */
    protected List items;
    private boolean loading;
    private Object viewModel;

    LoadingRecyclerAdapter(List items, int layoutId) {
        super(layoutId);
        this.items = items;
    }

    protected void bindItem(BindingViewHolder<ViewDataBinding> holder, int position, List<Object> payloads) {
        // Positions at or past items.size() are the spinner row, which gets no variables.
        if(position < this.items.size()) {
            // binding variable 2 receives the view model, variable 1 the item
            if(this.viewModel != null) {
                holder.binding.setVariable(2, this.viewModel);
            }

            holder.binding.setVariable(1, this.items.get(position));
        }

    }

    public int getLayoutId(int position) {
        // For example, with 5 items and loading on, positions 0 to 4 use the item layout and
        // position 5 uses the spinner layout.
        return position < this.items.size()?super.getLayoutId(position): R.layout.item_recycler_loading_spinner;
    }

    void setLoading(boolean loading) {
        // Only a real change is notified, so repeated calls with the same value never insert or
        // remove a second spinner.
        if(this.loading != loading) {
            this.loading = loading;
            if(loading) {
                // The spinner is always the last row, at index items.size(), so that is the slot
                // inserted or removed.
                this.notifyItemInserted(this.items.size());
            } else {
                this.notifyItemRemoved(this.items.size());
            }
        }

    }

    public void setViewModel(Object viewModel) {
        // Only rows bound after this call receive the new view model; rows already on screen keep
        // the earlier value until they are bound again.
        this.viewModel = viewModel;
    }

    public int getItemCount() {
        // one extra row for the loading spinner
        return this.loading?this.items.size() + 1:this.items.size();
    }
}
