/*
 * Passes a symbol and company name chosen on a dashboard on to the DashboardFragment through a
 * weak reference, and does nothing once that fragment has been garbage collected.
 */
package com.renbetra.ui.screen.home.listeners;

import com.renbetra.ui.dashboard.BaseDashboardFragment;
import com.renbetra.ui.screen.home.DashboardFragment;

import java.lang.ref.WeakReference;

public final class DashboardSymbolListener implements BaseDashboardFragment.Callback {
    private WeakReference<DashboardFragment> dashboardRef;

    public DashboardSymbolListener(DashboardFragment dashboard) {
        this.dashboardRef = new WeakReference<>(dashboard);
    }

    @Override
    public void onSelected(String symbolText, String companyNameText) {
        DashboardFragment dashboard = this.dashboardRef.get();
        if (dashboard != null) {
            dashboard.notifySymbolSelected(symbolText, companyNameText);
        }

    }
}
