/*
 * Declares the thirteen injection entry points, one per fragment type, which FragmentComponent
 * implements and FragmentComponentBuilder.build() returns, so callers reach fragment injection
 * only through these methods. Each method takes a fragment that already exists, fills its fields
 * in place and returns nothing.
 */
package com.renbetra.di.fragment;

import com.renbetra.mvp.ui.chart.basics.BasicsFragment;
import com.renbetra.mvp.ui.chart.buysell.BuySellFragment;
import com.renbetra.mvp.ui.chart.companyprofile.CompanyProfileFragment;
import com.renbetra.mvp.ui.chart.news.NewsFragment;
import com.renbetra.mvp.ui.chart.news.newssymbol.NewsForSymbolFragment;
import com.renbetra.ui.screen.home.bulloftheday.BullOfTheDayFragment;
import com.renbetra.ui.screen.home.feed.FeedChannelFragment;
import com.renbetra.ui.screen.home.feed.FeedFragment;
import com.renbetra.ui.screen.home.newsletters.optin.NewsletterOptInFragment;
import com.renbetra.ui.stock.info.StockDetailFragment;
import com.renbetra.ui.watchlist.WatchlistFragment;
import com.renbetra.ui.watchlist.singlewatchlist.SingleWatchlistFragment;
import com.renbetra.ui.watchlist.singlewatchlist.WatchlistSettingsFragment;

public interface FragmentInjector {

    void injectFeedChannel(FeedChannelFragment feedChannelFragment);

    void injectBasics(BasicsFragment basicsFragment);

    void injectSingleWatchlist(SingleWatchlistFragment singleWatchlistFragment);

    void injectBullOfTheDay(BullOfTheDayFragment instance);

    void injectNewsletterOptIn(NewsletterOptInFragment instance);

    /**
     * In FragmentComponent this call hands the fragment a new NewsRepository each time, unlike the
     * cached objects used for BuySellFragment and StockDetailFragment.
     */
    void injectNews(NewsFragment newsFragment);

    void injectWatchlist(WatchlistFragment watchlistFragment);

    void injectBuySell(BuySellFragment buySellFragment);

    void injectStockDetail(StockDetailFragment stockDetailFragment);

    void injectFeed(FeedFragment feedFragment);

    void injectWatchlistSettings(WatchlistSettingsFragment watchlistSettingsFragment);

    void injectCompanyProfile(CompanyProfileFragment instance);

    void injectNewsForSymbol(NewsForSymbolFragment instance);
}
