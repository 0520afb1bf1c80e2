/*
 * LinearLayout acting as a ViewHost whose children follow an observable list. Every constructor
 * registers a ChildViewSyncListener, which applies list changes to the real child views through
 * UiThread.runOnMain. Each added view is appended after the current children, so LinearLayout
 * stacks them in the order they arrive. addChildView skips views already in the list, getView
 * returns the layout itself, and hitTest relies on ViewBounds.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.core.lifecycle.HitTestable;
import app.core.lifecycle.ViewHost;
import observable.ObservableList;
import app.chart.util.CollectionUtils;
import app.chart.util.ViewBounds;

public class ViewCollectionLinearLayout extends LinearLayout implements ViewHost {
    private final ObservableList<View> childViews = new ObservableList<>();

    public ViewCollectionLinearLayout(Context context) {
        super(context);

        attachChildSync();
    }

    public ViewCollectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        attachChildSync();
    }

    public ViewCollectionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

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
