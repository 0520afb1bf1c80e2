/*
 * Feeds a ViewPager2 with one SingleWatchlistFragment per entry in tabList, and gives each page
 * its position, title and favorite flag as arguments. A page is identified by tabNameHash, so
 * getItemId and containsItem must agree for FragmentStateAdapter to keep or drop fragments.
 * addTab, removeTab and renameTab change the list in place and then notify the adapter.
 */
package com.renbetra.ui.watchlist

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renbetra.mvp.data.db.TabItem
import com.renbetra.ui.watchlist.singlewatchlist.SingleWatchlistFragment

internal class WatchlistPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private var tabList: ArrayList<PagerTabItem>,
    private val watchlistOperation: WatchlistTabListener
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * FragmentStateAdapter passes ids from getItemId here to decide whether a saved fragment still
     * belongs to a tab.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabList.any { it.tabNameHash == itemId }
    }

    /**
     * The arguments are copied from tabList when the fragment is created, so a later renameTab
     * does not change the bundle of a fragment that already exists.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = SingleWatchlistFragment.create(watchlistOperation)
        fragment.arguments = Bundle().apply {
            putInt("arg_tab_number", position)
            putString("arg_tab_title", tabList[position].tabName)
            putBoolean("arg_is_favorite", tabList[position].isFavorite)
        }
        return fragment
    }

    fun addTab(tab: TabItem) {
        tabList.add(PagerTabItem(tab.name, tab.isFavorite))
        // Refreshes the whole set, not just the appended position.
        notifyDataSetChanged()
    }

    fun removeTab(i: Int, tabTitle : String ) {
        // Index i only guards the call and gives the notified position; the entry removed is the
        // first whose tabName equals tabTitle.
        if (tabList.isNotEmpty() && i < tabList.size) {
            tabList.filter { it.tabName == tabTitle }.getOrNull(0)?.let {
                tabList.remove(it)
            }
            notifyItemRemoved(i)
        }
    }

    fun renameTab(i: Int, tabTitle: String) {
        if (tabList.isNotEmpty() && i < tabList.size) {
            tabList[i].tabName = tabTitle
            notifyItemChanged(i)
        }
    }

    override fun getItemCount(): Int {
        return tabList.size
    }

    override fun getItemId(position: Int): Long {
        return tabList[position].tabNameHash
    }
}
