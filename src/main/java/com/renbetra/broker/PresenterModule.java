/*
 * Supplies a TabsRepository on each get: it asks the DAO provider for a TabDao and passes it, with
 * the stored AppModule, to the static provideTabsRepository, which calls the module and checks the
 * result.
 */
package com.renbetra.broker;

import com.renbetra.data.repository.TabsRepository;
import com.renbetra.mvp.data.db.TabDao;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to AppModule.provideTabsRepository: the TabsRepository over the tab DAO.
 */
public final class PresenterModule implements Provider<TabsRepository> {
    private final AppModule module;

    private final Provider<TabDao> tabsDaoProvider;

    public PresenterModule(AppModule module, Provider<TabDao> tabsDaoProvider) {
        this.module = module;
        this.tabsDaoProvider = tabsDaoProvider;
    }

    @Override
    public TabsRepository get() {
        // The DAO is fetched anew on every get, and nothing is cached here, so each call returns
        // whatever AppModule hands back.
        return provideTabsRepository(module, tabsDaoProvider.get());
    }

    public static PresenterModule create(AppModule module, Provider<TabDao> tabsDaoProvider) {
        return new PresenterModule(module, tabsDaoProvider);
    }

    public static TabsRepository provideTabsRepository(AppModule instance, TabDao tabsDao) {
        // checkNotNull throws NullPointerException with this message when AppModule returns null,
        // so callers never get a null repository.
        return Preconditions.checkNotNull(instance.provideTabsRepository(tabsDao), "Cannot return null from a non-@Nullable @Provides method");
    }
}
