/*
 * Vertical or horizontal RecyclerView configured from XML attributes, which by default builds a
 * LoadingRecyclerAdapter over its own item list and uses the item layout named in those
 * attributes. setItems replaces the list contents, notifies the adapter, schedules any layout
 * animation and then runs the registered after-update callbacks in order. Loading state and the
 * view model are forwarded to that adapter, so items, the loading row and row variables all share
 * one list and one adapter.
 */
package com.renbetra.ui.widgets.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.StyleableAttrs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Recycler extends RecyclerView {
    private int orientation;
    protected int itemLayoutId;
    protected Adapter adapter;
    /**
     * The adapter is handed this same list instance, so setItems changes it in place rather than
     * replacing it.
     */
    protected List items = new ArrayList<>();
    private androidx.recyclerview.widget.DividerItemDecoration itemDecoration;
    /**
     * Each callback runs after every setItems call, in the order the callbacks sit in this list.
     */
    private List<kotlin.jvm.functions.Function0<kotlin.Unit>> afterUpdateCallbacks = new ArrayList<>();

    public Recycler(Context context) {
        this(context, null);
    }

    private void runAfterUpdateCallbacks() {
        Iterator iterator = this.afterUpdateCallbacks.iterator();

        while (iterator.hasNext()) {
            kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) iterator.next();
            callback.invoke();
        }

    }

    private void scheduleLayoutAnimationIfNeeded() {
        if (this.getLayoutAnimation() != null) {
            this.scheduleLayoutAnimation();
        }

    }

    public Recycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The finally block recycles the typed array even when reading an attribute throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.attrsFiveA, 0, 0);

        boolean nestedScrollingEnabled;
        int dividerId;
        try {
            // A missing item layout reads as 0, and a missing orientation reads as 1, which
            // selects vertical.
            this.itemLayoutId = typedArray.getResourceId(1, 0);
            dividerId = typedArray.getResourceId(0, 0);
            nestedScrollingEnabled = typedArray.getBoolean(4, true);
            this.orientation = typedArray.getInt(3, 1);
        } finally {
            typedArray.recycle();
        }

        // 1 means vertical, anything else horizontal
        int layoutOrientation = this.orientation == 1 ? 1 : 0;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, layoutOrientation, false);
        // getCustomAdapter returns null here, so the default loading adapter is created and
        // assigned to both the field and the view.
        if (this.getCustomAdapter() == null) {
            this.adapter = new LoadingRecyclerAdapter(this.items, this.itemLayoutId);
            this.setAdapter(this.adapter);
        }

        this.setNestedScrollingEnabled(nestedScrollingEnabled);
        // With nested scrolling off, auto-measure lets the list size itself to its content.
        if (!nestedScrollingEnabled) {
            layoutManager.setAutoMeasureEnabled(true);
        }

        this.setLayoutManager(layoutManager);
        // Dividers are added only for vertical lists; a divider id of 0 keeps the default divider
        // drawable.
        if (this.orientation == 1) {
            this.itemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(context, 1);
            if (dividerId != 0) {
                Drawable divider = androidx.core.content.ContextCompat.getDrawable(this.getContext(), dividerId);
                if (divider != null) {
                    this.itemDecoration.setDrawable(divider);
                }
            }

            this.addItemDecoration(this.itemDecoration);
        }

    }

    LoadingRecyclerAdapter getCustomAdapter() {
        return null;
    }

    public void setCustomAdapter(Adapter adapter) {
        // The adapter is set on the view only; the adapter field that setItems, setLoading and
        // setViewModel use stays as it was.
        this.setAdapter(adapter);
    }

    public void setItems(List items) {
        // A null list clears all items, and the list is still notified and the callbacks still
        // run.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }

        // A full data-set change is used, so all visible rows are bound again.
        this.adapter.notifyDataSetChanged();
        this.scheduleLayoutAnimationIfNeeded();
        this.runAfterUpdateCallbacks();
    }

    void setLoading(boolean loading) {
        Adapter currentAdapter = this.adapter;
        // Any adapter that is not a LoadingRecyclerAdapter ignores the loading state.
        if (currentAdapter instanceof LoadingRecyclerAdapter) {
            ((LoadingRecyclerAdapter) currentAdapter).setLoading(loading);
        }
    }

    public void setViewModel(Object viewModel) {
        ((ViewModelTarget) this.adapter).setViewModel(viewModel);
    }
}
