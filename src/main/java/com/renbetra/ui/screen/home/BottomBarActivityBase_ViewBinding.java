/*
 * Butter Knife-style binding for BottomBarActivityBase: the constructor looks up seven views in
 * the given root and writes them into the activity's fields, and unbind clears them again.
 * ScreenHomeActivity_ViewBinding calls this constructor first and calls super.unbind last. As a
 * result, the base fields are set before the subclass listener is attached and are released after
 * that listener is removed.
 */
package com.renbetra.ui.screen.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renbetra.R;
import com.renbetra.ui.custom.AppSearchBar;

public class BottomBarActivityBase_ViewBinding implements Unbinder {
    private BottomBarActivityBase target;

    public BottomBarActivityBase_ViewBinding(BottomBarActivityBase target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error message.
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigate, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.openAccountButton = Utils.findRequiredViewAsType(source, R.id.btn_open_account, "field 'openAccountButton'", Button.class);
        target.toolbarHome = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarHome'", Toolbar.class);
        target.appSearchBar = Utils.findRequiredViewAsType(source, R.id.app_search_bar_toolbar_home, "field 'appSearchBar'", AppSearchBar.class);
        target.clContentContainer = Utils.findRequiredViewAsType(source, R.id.cl_content_container, "field 'clContentContainer'", ConstraintLayout.class);
        target.ivNavMenu = Utils.findRequiredViewAsType(source, R.id.iv_nav_menu_toolbar_home, "field 'ivNavMenu'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_toolbar_home, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        BottomBarActivityBase target = this.target;
        // A second unbind call fails here instead of clearing the fields again, because the first
        // call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigationView = null;
        target.openAccountButton = null;
        target.toolbarHome = null;
        target.appSearchBar = null;
        target.clContentContainer = null;
        target.ivNavMenu = null;
        target.tvVersion = null;
    }
}
