/*
 * Wraps a TabDao and exposes only its live tab list, forwarding observeTabs unchanged to the
 * caller.
 */
package com.renbetra.mvp.data.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public final class TabRepository {
    private final TabDao tabDao;

    public TabRepository(TabDao tabDao) {
        this.tabDao = tabDao;
    }

    public final LiveData<List<TabItem>> observeTabs() {
        return tabDao.observeTabs();
    }
}
