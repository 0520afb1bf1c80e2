/*
 * Provider that AppRootComponent wraps in DoubleCheck. get takes the database from its provider
 * and asks AppModule for the tab DAO, and that one DAO then feeds both tab repositories.
 */
package com.renbetra.broker;

import com.renbetra.mvp.data.db.TabDao;
import com.renbetra.mvp.data.db.AppDatabase;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to AppModule.provideTabsDao: the database's tab DAO.
 */
public final class PositionModule implements Provider<TabDao> {
    private final AppModule module;

    private final Provider<AppDatabase> dbProvider;

    public PositionModule(AppModule module, Provider<AppDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public TabDao get() {
        return provideTabsDao(module, dbProvider.get());
    }

    public static PositionModule create(AppModule module, Provider<AppDatabase> dbProvider) {
        return new PositionModule(module, dbProvider);
    }

    /**
     * This is the static form that get uses; a null DAO from the module throws
     * NullPointerException with the message shown.
     */
    public static TabDao provideTabsDao(AppModule instance, AppDatabase db) {
        return Preconditions.checkNotNull(instance.provideTabsDao(db), "Cannot return null from a non-@Nullable @Provides method");
    }
}
