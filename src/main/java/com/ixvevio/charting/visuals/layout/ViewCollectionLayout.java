/*
 * Observable-list ViewHost built on GravityLayout, so mirrored children are placed by anchors and
 * alignment and drawn by group. Each constructor registers a ChildViewSyncListener on childViews.
 * addChildView adds only views not already listed, and removeChildView and clear edit the list for
 * the listener to apply. Android gives a view added without layout params the result of
 * generateDefaultLayoutParams: wrap content anchored at the top-left.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.core.lifecycle.HitTestable;
import app.core.lifecycle.ViewHost;
import observable.ObservableList;
import app.chart.util.CollectionUtils;
import app.chart.util.ViewBounds;

public abstract class ViewCollectionLayout extends GravityLayout implements ViewHost {
    private final ObservableList<View> childViews = new ObservableList<>();

    public ViewCollectionLayout(Context context) {
        super(context);

        attachChildSync();
    }

    public ViewCollectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        attachChildSync();
    }

    public ViewCollectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        attachChildSync();
    }

    private void attachChildSync() {
        this.childViews.addObserver(new ChildViewSyncListener(this));
    }

    // ViewHost

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void removeChildView(View view) {
        this.childViews.remove(view);
    }

    @Override
    public final boolean hitTest(float x, float y, HitTestable hitTestable) {
        return ViewBounds.containsPointRelativeTo(this, x, y, hitTestable);
    }

    @Override
    public final void clear() {
        this.childViews.clear();
    }

    @Override
    public final void addChildView(View view) {
        CollectionUtils.addIfAbsent(this.childViews, view);
    }
}
