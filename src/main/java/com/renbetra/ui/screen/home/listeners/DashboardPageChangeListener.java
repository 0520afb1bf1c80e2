/*
 * Forwards ViewPager page selections to a DashboardFragment, holding it only weakly so the
 * listener does not keep the fragment alive. Scroll and scroll-state callbacks are ignored.
 */
package com.renbetra.ui.screen.home.listeners;

import androidx.viewpager.widget.ViewPager;

import com.renbetra.ui.screen.home.DashboardFragment;

import java.lang.ref.WeakReference;

public final class DashboardPageChangeListener implements ViewPager.OnPageChangeListener {
    private WeakReference<DashboardFragment> dashboardRef;

    public DashboardPageChangeListener(DashboardFragment dashboard) {
        this.dashboardRef = new WeakReference<>(dashboard);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        timber.log.Timber.d("onPageSelected " + position);
        DashboardFragment dashboard = this.dashboardRef.get();
        // Once the fragment has been collected, the selection is still logged but goes nowhere.
        if (dashboard != null) {
            dashboard.refreshDashboard(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
