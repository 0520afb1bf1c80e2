/*
 * Adapter base that uses a single layout for every row by returning the layout id given at
 * construction for every position.
 */
package com.renbetra.ui.widgets.recycler;

import androidx.databinding.ViewDataBinding;

public abstract class FixedLayoutBindingAdapter<T extends ViewDataBinding> extends BindingRecyclerAdapter<T> {
    private final int layoutId;

    public FixedLayoutBindingAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId(int position) {
        return this.layoutId;
    }
}
