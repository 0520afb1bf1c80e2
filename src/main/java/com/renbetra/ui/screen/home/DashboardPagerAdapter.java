/*
 * Pager adapter for a fragment's child pages: the titles come from the home_page_titles string
 * array, and each position maps to a dashboard fragment built with the shared callback. The page
 * count follows the array length, while getItem handles positions 0 to 3 explicitly and sends
 * every other position to EarningInPastHitingFragment. The array and the switch must therefore be
 * kept in step; with six titles, for example, pages 4 and 5 would both be EarningInPastHiting.
 */
package com.renbetra.ui.screen.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renbetra.R;
import com.renbetra.ui.dashboard.BaseDashboardFragment;
import com.renbetra.ui.dashboard.biggerMoneyGainers.BiggerMoneyGainersFragment;
import com.renbetra.ui.dashboard.biggerPercentGainers.BiggerPercentGainersFragment;
import com.renbetra.ui.dashboard.earningInPastHiting.EarningInPastHitingFragment;
import com.renbetra.ui.dashboard.earningInPastIntraday.EarningInPastIntradayFragment;
import com.renbetra.ui.dashboard.topGainers.TopGainersFragment;

public final class DashboardPagerAdapter extends FragmentPagerAdapter {
    private final BaseDashboardFragment.Callback callback;
    private final String[] titles;

    public DashboardPagerAdapter(Fragment fragment, BaseDashboardFragment.Callback callback) {
        // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page is resumed; using the child fragment manager ties the pages to the hosting
        // fragment.
        super(fragment.getChildFragmentManager(), 1);

        this.callback = callback;

        String[] stringArray = fragment.getResources().getStringArray(R.array.home_page_titles);
        this.titles = stringArray;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes straight into the array; a position beyond its length throws
        // ArrayIndexOutOfBoundsException.
        return this.titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch(position) {
            case 0:
                fragment = TopGainersFragment.Companion.newInstance(this.callback);
                break;
            case 1:
                fragment = BiggerPercentGainersFragment.Companion.newInstance(this.callback);
                break;
            case 2:
                fragment = BiggerMoneyGainersFragment.Companion.newInstance(this.callback);
                break;
            case 3:
                fragment = EarningInPastIntradayFragment.Companion.newInstance(this.callback);
                break;
            default:
                fragment = EarningInPastHitingFragment.Companion.newInstance(this.callback);
        }

        return fragment;
    }
}
