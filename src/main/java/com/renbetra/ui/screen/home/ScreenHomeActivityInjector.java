/*
 * Static setters that write ScreenHomeActivity's repository fields by direct assignment, one per
 * field; appDatabase is set from a TabRepository and dataRepository from a NewsRepository. They
 * store the value without a null check and can run in any order.
 */
package com.renbetra.ui.screen.home;

import com.renbetra.data.repository.NewsRepository;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.mvp.data.db.TabRepository;

public final class ScreenHomeActivityInjector {
    public static void injectDataRepository(ScreenHomeActivity instance, NewsRepository instance2) {
        instance.dataRepository = instance2;
    }

    public static void injectTabsRepository(ScreenHomeActivity instance, TabsRepository instance2) {
        instance.tabsRepository = instance2;
    }

    public static void injectAppDatabase(ScreenHomeActivity instance, TabRepository instance2) {
        instance.appDatabase = instance2;
    }
}
