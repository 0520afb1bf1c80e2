package com.renbetra.ui.watchlist;

/**
 * Receives tab events. position is the tab index and tabName is the tab's current name.
 */
public interface WatchlistTabListener {
    /**
     * Called when the tab is selected
     *
     * @param position the selected tab position
     * @param tabName  the selected tab name
     */
    void onWatchlistTabSelected(int position, String tabName);

    /**
     * Called when the tab is edited
     *
     * @param position the edited tab position
     * @param tabName  the edited tab name
     */
    void onWatchlistTabUpdated(int position, String tabName);
}
