/*
 * Adapts ObservableList change notifications to a single no-argument callback. Each of the five
 * overrides invokes it and ignores positions and counts. A receiver cannot tell what changed and
 * has to re-read the list. onListChanged in ObservableListKt creates and registers it.
 */
package com.renbetra.util;

import androidx.databinding.ObservableList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class ListChangedCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
    /**
     * The callback is invoked once per notification, on whatever thread the list reports changes.
     */
    private final Function0<Unit> callback;

    public ListChangedCallback(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(ObservableList<T> sender) {
        this.callback.invoke();
    }

    @Override
    public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
        this.callback.invoke();
    }

    @Override
    public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
        this.callback.invoke();
    }

    @Override
    public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
        this.callback.invoke();
    }

    @Override
    public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
        this.callback.invoke();
    }
}
