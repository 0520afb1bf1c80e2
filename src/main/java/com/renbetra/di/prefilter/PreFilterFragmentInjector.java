/*
 * Declares the call that injects a BasePreFilterFragment's dependencies.
 */
package com.renbetra.di.prefilter;

import com.renbetra.ui.dashboard.BasePreFilterFragment;

/**
 * Injector interface for BasePreFilterFragment.
 */
public interface PreFilterFragmentInjector {
    void inject(BasePreFilterFragment fragment);
}
