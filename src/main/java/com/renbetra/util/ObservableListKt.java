/*
 * Registers a ListChangedCallback on the list and returns it, so the caller can later pass the
 * same object to removeOnListChangedCallback. Until then the list keeps a reference to the
 * callback.
 */
package com.renbetra.util;

import androidx.databinding.ObservableList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ObservableListKt {
    public static final <T> ObservableList.OnListChangedCallback<ObservableList<T>> onListChanged(ObservableList<T> onListChanged, Function0<Unit> callback) {
        ListChangedCallback<T> listCallback = new ListChangedCallback<>(callback);
        onListChanged.addOnListChangedCallback(listCallback);
        return listCallback;
    }
}
