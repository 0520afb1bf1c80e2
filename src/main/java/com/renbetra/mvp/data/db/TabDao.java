/*
 * Declares the storage operations for tabs. observeTabs returns a LiveData list, and each other
 * method is a Kotlin suspend function seen from Java: it takes a Continuation and returns either
 * its result or the coroutine suspension marker.
 */
package com.renbetra.mvp.data.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Callers must run the Continuation methods from a coroutine, since they cannot be called as plain
 * blocking methods.
 */
public interface TabDao {
    LiveData<List<TabItem>> observeTabs();

    Object getAllTabs(Continuation<? super List<TabItem>> continuation);

    Object getTabByName(String name, Continuation<? super TabItem> continuation);

    Object updateStocks(String name, String stocks, Continuation<? super Unit> continuation);

    Object updateName(String oldName, String newName, Continuation<? super Unit> continuation);

    Object insertTab(TabItem tab, Continuation<? super Unit> continuation);

    Object deleteTab(TabItem tab, Continuation<? super Unit> continuation);

    Object getLimitedTabs(int limit, Continuation<? super List<TabItem>> continuation);

    Object getFavoriteTab(Continuation<? super TabItem> continuation);
}
