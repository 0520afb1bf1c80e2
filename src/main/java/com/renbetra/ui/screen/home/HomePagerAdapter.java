/*
 * ViewPager2 adapter for HomeFragment that sizes itself from the titles array and builds each page
 * as a GainersFragment whose filter is the FilterState matching that page's position.
 */
package com.renbetra.ui.screen.home;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renbetra.model.enums.FilterState;
import com.renbetra.ui.screen.home.gainers.BaseGainersFragment;
import com.renbetra.ui.screen.home.gainers.GainersFragment;

import java.util.Objects;

public final class HomePagerAdapter extends FragmentStateAdapter {
    private final String[] titles;
    private final BaseGainersFragment.Callback callback;

    public HomePagerAdapter(String[] titles, HomeFragment fm, BaseGainersFragment.Callback callback) {
        super(fm);

        this.titles = titles;
        this.callback = callback;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        GainersFragment.Companion factory = GainersFragment.Companion;
        BaseGainersFragment.Callback callback = this.callback;
        // The position is used directly as the filter value; if fromValue returns null,
        // requireNonNull throws NullPointerException, so every index below the titles length needs
        // a matching FilterState.
        FilterState state = FilterState.Companion.fromValue(position);
        Objects.requireNonNull(state);
        fragment = factory.newInstance(callback, state);
        return fragment;
    }

    public final int getTopGainerFilterValue() {
        return FilterState.TOP_GAINER.getValue();
    }

    @Override
    public int getItemCount() {
        return this.titles.length;
    }
}
