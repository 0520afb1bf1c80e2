/*
 * Supplies a TabRepository on each get: the DAO provider's TabDao and the stored AppModule go to
 * the static provideTabsStore, which calls the module's provideTabsStore.
 */
package com.renbetra.broker;

import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.mvp.data.db.TabDao;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to AppModule.provideTabsStore: the TabRepository over the tab DAO.
 */
public final class RepositoryModule implements Provider<TabRepository> {
    private final AppModule module;

    private final Provider<TabDao> tabsDaoProvider;

    public RepositoryModule(AppModule module, Provider<TabDao> tabsDaoProvider) {
        this.module = module;
        this.tabsDaoProvider = tabsDaoProvider;
    }

    @Override
    public TabRepository get() {
        return provideTabsStore(module, tabsDaoProvider.get());
    }

    public static RepositoryModule create(AppModule module, Provider<TabDao> tabsDaoProvider) {
        return new RepositoryModule(module, tabsDaoProvider);
    }

    public static TabRepository provideTabsStore(AppModule instance, TabDao tabsDao) {
        // A null from AppModule ends here in a NullPointerException carrying this message instead
        // of reaching the injected field.
        return Preconditions.checkNotNull(instance.provideTabsStore(tabsDao), "Cannot return null from a non-@Nullable @Provides method");
    }
}
