/*
 * Extends the bottom-bar binding with one click handler: the navigation menu icon calls the
 * activity's onNavigationClick through Butter Knife's debouncing listener. Unbind removes that
 * listener and drops its references before delegating to the base, which then clears the shared
 * view fields.
 */
package com.renbetra.ui.screen.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetra.R;

public class ScreenHomeActivity_ViewBinding extends BottomBarActivityBase_ViewBinding {
    private ScreenHomeActivity activity;
    private View navigationMenuView;

    public ScreenHomeActivity_ViewBinding(ScreenHomeActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        navigationMenuView = Utils.findRequiredView(source, R.id.iv_nav_menu_toolbar_home, "method 'onNavigationClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so rapid taps produce a single navigation call.
        navigationMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onNavigationClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            navigationMenuView.setOnClickListener(null);
            this.navigationMenuView = null;
            super.unbind();
        }
    }
}
