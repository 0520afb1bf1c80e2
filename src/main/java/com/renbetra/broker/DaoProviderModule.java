/*
 * Provider that AppRootComponent wraps in DoubleCheck. get takes the database from its provider
 * and asks AppModule for the news DAO, so the database is requested no earlier than the first DAO
 * request.
 */
package com.renbetra.broker;

import com.renbetra.mvp.data.db.NewsDao;
import com.renbetra.mvp.data.db.AppDatabase;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to AppModule.provideNewsDao: the database's news DAO.
 */
public final class DaoProviderModule implements Provider<NewsDao> {
    private final AppModule module;

    private final Provider<AppDatabase> dbProvider;

    public DaoProviderModule(AppModule module, Provider<AppDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public NewsDao get() {
        return provideNewsDao(module, dbProvider.get());
    }

    public static DaoProviderModule create(AppModule module, Provider<AppDatabase> dbProvider) {
        return new DaoProviderModule(module, dbProvider);
    }

    /**
     * This is the static form that get uses; a null DAO from the module throws
     * NullPointerException.
     */
    public static NewsDao provideNewsDao(AppModule instance, AppDatabase db) {
        return Preconditions.checkNotNull(instance.provideNewsDao(db), "Cannot return null from a non-@Nullable @Provides method");
    }
}
