/*
 * Mirrors changes in an observable list of views onto a ViewGroup's children. Each removed view is
 * removed from the parent and each added view is added, with every call wrapped in
 * UiThread.runOnMain. Removals are issued before additions within one change.
 */
package com.ixvevio.charting.visuals.layout;

import android.view.View;
import android.view.ViewGroup;

import observable.CollectionChangedArgs;
import observable.CollectionObserver;
import observable.ObservableList;
import app.chart.util.UiThread;

import java.util.List;

final class ChildViewSyncListener implements CollectionObserver<View> {
    private final ViewGroup parent;

    ChildViewSyncListener(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void onCollectionChanged(ObservableList<View> sender, CollectionChangedArgs<View> e) throws Exception {
        final List<View> removed = e.getOldItems();

        for (int i = 0; i < removed.size(); i++) {
            // v is final so that each Runnable captures the view from its own iteration.
            final View v = removed.get(i);
            UiThread.runOnMain(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(v);
                }
            });
        }

        final List<View> added = e.getNewItems();

        for (int i = 0; i < added.size(); i++) {
            final View v = added.get(i);
            UiThread.runOnMain(new Runnable() {
                @Override
                public void run() {
                    parent.addView(v);
                }
            });
        }
    }
}
