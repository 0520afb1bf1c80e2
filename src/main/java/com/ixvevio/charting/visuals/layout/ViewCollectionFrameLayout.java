/*
 * FrameLayout acting as a ViewHost whose children are driven by an observable list. addChildView
 * and removeChildView only edit the list. A ChildViewSyncListener, registered in every
 * constructor, applies each change to the real child views through UiThread.runOnMain.
 * addChildView skips views already in the list, getView returns the layout itself, and hitTest
 * hands the point check to ViewBounds.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.core.lifecycle.HitTestable;
import app.core.lifecycle.ViewHost;
import observable.ObservableList;
import app.chart.util.CollectionUtils;
import app.chart.util.ViewBounds;

public class ViewCollectionFrameLayout extends FrameLayout implements ViewHost {
    private final ObservableList<View> childViews = new ObservableList<>();

    public ViewCollectionFrameLayout(Context context) {
        super(context);

        attachChildSync();
    }

    public ViewCollectionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        attachChildSync();
    }

    public ViewCollectionFrameLayout(Context context, AttributeSet attrs, int defStyle) {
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
