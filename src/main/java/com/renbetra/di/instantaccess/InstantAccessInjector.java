/*
 * Declares the single call that fills an InstantAccessActivity's injected fields.
 */
package com.renbetra.di.instantaccess;

import com.renbetra.mvp.ui.instantaccess.InstantAccessActivity;

/**
 * Injector interface for InstantAccessActivity.
 */
public interface InstantAccessInjector {
    void inject(InstantAccessActivity activity);
}
