package com.renbetra.di.home;

import com.renbetra.ui.screen.home.HomeFragment;
import com.renbetra.ui.screen.home.gainers.GainersFragment;

/** Injector interface for home fragment and it's fragments. */
public interface HomeGainersInjector {
    /**
     * One component serves both the home fragment and its gainers fragment.
     */
    void injectHomeFragment(HomeFragment fragment);

    void injectGainersFragment(GainersFragment fragment);
}
