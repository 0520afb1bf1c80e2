/*
 * Gives tab storage to Kotlin coroutine callers by forwarding each call to a TabDao. It uses the
 * continuation-passing form: every method takes a Continuation and returns either a result or the
 * coroutine-suspended marker. Reads return the DAO's result unchanged, and writes return Unit
 * unless the DAO suspends.
 */
package com.renbetra.data.repository;

import com.renbetra.mvp.data.db.TabDao;
import com.renbetra.mvp.data.db.TabItem;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class TabsRepository {
    private final TabDao tabsDao;

    public TabsRepository(TabDao tabsDao) {
        this.tabsDao = tabsDao;
    }

    /**
     * Default-argument helper: when bit 1 of mask is set, the caller left out limit, so it is
     * reset to 0, which loadTabs treats as no limit.
     */
    public static Object loadTabs$default(TabsRepository tabsRepository, int limit, Continuation continuation, int mask, Object marker) {
        if ((mask & 1) != 0) {
            limit = 0;
        }
        return tabsRepository.loadTabs(limit, continuation);
    }

    public final Object loadTabs(Continuation<? super List<TabItem>> continuation) {
        return loadTabs$default(this, 0, continuation, 1, null);
    }

    /**
     * A limit of 0 selects getAllTabs; any other value, for example 10, goes to
     * getLimitedTabs(10).
     */
    public final Object loadTabs(int limit, Continuation<? super List<TabItem>> continuation) {
        return limit != 0 ? this.tabsDao.getLimitedTabs(limit, continuation) : this.tabsDao.getAllTabs(continuation);
    }

    public final Object loadFirstTab(Continuation<? super TabItem> continuation) {
        return this.tabsDao.getFavoriteTab(continuation);
    }

    public final Object loadTabByName(String name, Continuation<? super TabItem> continuation) {
        return this.tabsDao.getTabByName(name, continuation);
    }

    public final Object saveTab(TabItem tabItem, Continuation<? super Unit> continuation) {
        Object result = this.tabsDao.insertTab(tabItem, continuation);
        // A DAO call that suspends returns the COROUTINE_SUSPENDED marker, which must be passed up
        // unchanged so the caller also suspends; any completed result is replaced by Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object deleteTab(TabItem tabItem, Continuation<? super Unit> continuation) {
        Object result = this.tabsDao.deleteTab(tabItem, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object renameTab(String oldName, String newName, Continuation<? super Unit> continuation) {
        Object result = this.tabsDao.updateName(oldName, newName, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Stores the strings for the tab called name as one comma-joined string, so ["A","B"] becomes
     * "A,B" and an empty list gives an empty string.
     */
    public final Object updateTabOrder(String name, List<String> list, Continuation<? super Unit> continuation) {
        // Same as Kotlin's list.joinToString(",") with all other arguments left at their defaults
        String stocks = CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
        Object result = this.tabsDao.updateStocks(name, stocks, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
