/*
 * Provider that AppRootComponent wraps in DoubleCheck. get takes the news DAO from its provider
 * and hands it to AppModule.provideNewsRepository, so the DAO is requested only when the
 * repository is first needed.
 */
package com.renbetra.broker;

import com.renbetra.mvp.data.db.NewsRepository;
import com.renbetra.mvp.data.db.NewsDao;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to AppModule.provideNewsRepository: the local news cache over the news DAO.
 */
public final class DaoModule implements Provider<NewsRepository> {
    private final AppModule module;

    private final Provider<NewsDao> newsDaoProvider;

    public DaoModule(AppModule module, Provider<NewsDao> newsDaoProvider) {
        this.module = module;
        this.newsDaoProvider = newsDaoProvider;
    }

    @Override
    public NewsRepository get() {
        return provideNewsRepository(module, newsDaoProvider.get());
    }

    public static DaoModule create(AppModule module, Provider<NewsDao> newsDaoProvider) {
        return new DaoModule(module, newsDaoProvider);
    }

    /**
     * This is the static form that get uses; a null from the module throws NullPointerException
     * with the message shown.
     */
    public static NewsRepository provideNewsRepository(AppModule instance, NewsDao newsDao) {
        return Preconditions.checkNotNull(instance.provideNewsRepository(newsDao), "Cannot return null from a non-@Nullable @Provides method");
    }
}
