/*
 * Injects a HomeFragment from a DashboardComponent that the Builder must receive before build.
 * injectHomeFragment reads each dependency from that parent through its accessors, rejects nulls
 * with Preconditions.checkNotNull, and passes the values to HomeFragmentInjector's static setters
 * one after another. Only the news slot gets an object created here: a data-layer NewsRepository
 * that wraps the parent's news repository. Apart from the parent reference the component holds no
 * state, so every injection reads the accessors again.
 */
package com.renbetra.di.home;

import com.renbetra.data.repository.TabsRepository;
import com.renbetra.broker.DashboardComponent;
import com.renbetra.mvp.data.db.NewsRepository;
import com.renbetra.ui.screen.home.HomeFragment;
import com.renbetra.ui.screen.home.HomeFragmentInjector;
import com.renbetra.ui.screen.home.gainers.GainersFragment;

import dagger.internal.Preconditions;

/**
 * Dagger 2 component for the HomeFragment and it's fragments.
 *
 */
public final class HomeFragmentComponent implements HomeGainersInjector {
    /**
     * Parent component that every accessor is read from; it is set once in the constructor and is
     * never null, because build refuses to run without it.
     */
    private final DashboardComponent module;

    private HomeFragmentComponent(DashboardComponent module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new data NewsRepository around the news cache on every call, so each HomeFragment
     * injection gets its own instance.
     */
    private com.renbetra.data.repository.NewsRepository createDataSource() {
        // checkNotNull throws a NullPointerException with this message if the accessor returns
        // null, so no wrapper is ever built around a missing delegate.
        NewsRepository delegate =
                Preconditions.checkNotNull(module.getNewsRepository(), "Cannot return null from a non-@Nullable component method");
        return new com.renbetra.data.repository.NewsRepository(delegate);
    }

    /**
     * The setter calls run in the order written. If any accessor returns null, the resulting
     * NullPointerException stops injection partway and leaves the fields set before it in place.
     * The instance is returned unchanged.
     */
    private HomeFragment injectHomeFragmentMembers(HomeFragment instance) {
        HomeFragmentInjector.injectAppCache(
                instance,
                Preconditions.checkNotNull(module.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
        HomeFragmentInjector.injectTabsRepository(
                instance,
                Preconditions.checkNotNull(module.getTabsRepository(), "Cannot return null from a non-@Nullable component method"));
        // This slot receives the NewsRepository built above rather than a component accessor.
        HomeFragmentInjector.injectNewsRepository(instance, createDataSource());
        HomeFragmentInjector.injectFeedRepository(
                instance,
                Preconditions.checkNotNull(module.getChatHistoryApi(), "Cannot return null from a non-@Nullable component method"));
        HomeFragmentInjector.injectNewsletterRepository(
                instance,
                Preconditions.checkNotNull(module.getProductsApi(), "Cannot return null from a non-@Nullable component method"));
        HomeFragmentInjector.injectWatchlistLocalCache(
                instance,
                Preconditions.checkNotNull(
                        module.getTabsStore(), "Cannot return null from a non-@Nullable component method"));
        HomeFragmentInjector.injectRemoteConfig(
                instance,
                Preconditions.checkNotNull(module.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
        HomeFragmentInjector.injectFeedProvider(
                instance,
                Preconditions.checkNotNull(module.getFormatter(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
        injectHomeFragmentMembers(fragment);
    }

    @Override
    public void injectGainersFragment(GainersFragment fragment) {
    }

    public static final class Builder {
        private DashboardComponent module;

        private Builder() {
        }

        /**
         * Rejects a null argument at once; a second call replaces the earlier parent.
         */
        public Builder module(DashboardComponent module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * checkBuilderRequirement throws an IllegalStateException when module was never called.
         * Each build returns a fresh component that shares the given parent and is typed as the
         * injector interface.
         */
        public HomeGainersInjector build() {
            Preconditions.checkBuilderRequirement(module, DashboardComponent.class);
            return new HomeFragmentComponent(module);
        }
    }
}
