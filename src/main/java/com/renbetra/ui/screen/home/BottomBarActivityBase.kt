/*
 * Hosts a bottom-navigation screen whose tabs and overflow popup swap fragments in and out of the
 * home_container view. Each show method looks up an existing fragment by its class simple name as
 * the tag. If none is found, it clears all fragments, resets currentFragment, and asks a subclass
 * factory for a new one before replacing the container. currentFragment holds a fragment that the
 * back button puts back in place instead of running the default back handling. Subclasses supply
 * the fragments, the navigation guard and sign-out.
 */
package com.renbetra.ui.screen.home

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import butterknife.BindView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renbetra.R
import com.renbetra.mvp.ui.appinfo.AppInfoFragment
import com.renbetra.provider.NewsletterCache
import com.renbetra.ui.accountManagement.linkedBrokersFragment.LinkedBrokersFragment
import com.renbetra.ui.base.BaseStockActivity
import com.renbetra.ui.custom.AppSearchBar
import com.renbetra.ui.open.positions.PositionsFragment
import com.renbetra.ui.ordersManager.OrdersFragment
import com.renbetra.ui.screen.home.feed.FeedFragment
import com.renbetra.ui.screen.home.newsletters.optin.NewsletterOptInFragment
import com.renbetra.ui.transactions.TransactionsFragment
import com.renbetra.ui.watchlist.WatchlistFragment

abstract class BottomBarActivityBase : BaseStockActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbarHome: Toolbar

    @BindView(R.id.bottom_navigate)
    lateinit var bottomNavigationView: BottomNavigationView

    @BindView(R.id.app_search_bar_toolbar_home)
    lateinit var appSearchBar: AppSearchBar

    @BindView(R.id.btn_open_account)
    lateinit var openAccountButton: Button

    @BindView(R.id.cl_content_container)
    lateinit var clContentContainer: ConstraintLayout

    @BindView(R.id.iv_nav_menu_toolbar_home)
    lateinit var ivNavMenu: ImageView

    @BindView(R.id.tv_version_toolbar_home)
    lateinit var tvVersion: TextView

    /**
     * Must be assigned before the More popup opens, because showMoreMenu reads its products.
     */
    lateinit var feedProvider: NewsletterCache

    /**
     * Set by restoreSelectedFragment and cleared by every show path that builds a new fragment;
     * while it is non-null, back restores it.
     */
    var currentFragment: Fragment? = null

    /**
     * Returning false leaves the tapped item unselected, so a blocked tap (canNavigate false) and
     * the More tab both keep the previous tab highlighted.
     */
    protected fun setupBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            if (!canNavigate()) {
                return@setOnNavigationItemSelectedListener false
            }
            when (item.itemId) {
                R.id.action_home -> {
                    showHome()
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.action_more -> {
                    showMoreMenu()
                    return@setOnNavigationItemSelectedListener false
                }

                R.id.action_watchlist -> {
                    showWatchlistFragment("")
                    return@setOnNavigationItemSelectedListener true
                }

                else -> {
                    return@setOnNavigationItemSelectedListener true
                }
            }
        }
    }

    private fun showMoreMenu() {
        // The popup is anchored to the bottom bar's last child view and aligned to its end edge.
        val addedItem = bottomNavigationView.getChildAt(bottomNavigationView.childCount - 1)
        val popupMenu = PopupMenu(this, addedItem)
        popupMenu.gravity = Gravity.END
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.home_menu_more, popupMenu.menu)
        val products = feedProvider.products
        // The feed entry is only offered when there are newsletter products
        popupMenu.menu.findItem(R.id.nav_feed).isVisible = !products.isEmpty()

        // The listener reports every click as handled, including unknown ids; the nav_pin branch
        // returns the same true early.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_accounts -> showLinkedBrokers()
                R.id.nav_sign_out -> signOut()
                R.id.action_orders -> showOrders()
                R.id.action_positions -> showPositions()
                R.id.nav_feed -> showFeed()
                R.id.nav_newsletters -> showNewsletters()
                R.id.action_transaction -> showTransactions()
                R.id.nav_pin -> {
                    createPin()
                    return@setOnMenuItemClickListener true
                }

                R.id.app_info -> showAppInfo()
                else -> {
                }
            }
            true
        }
        popupMenu.show()
    }

    abstract fun signOut()

    private fun showTransactions() {
        // Reuses a TransactionsFragment found by tag; otherwise all fragments are removed first,
        // so the new one starts from an empty container.
        val fragmentTag = TransactionsFragment::class.java.simpleName
        val fragment = findFragment(fragmentTag) ?: run {
            currentFragment = null
            removeAllFragments()
            createTransactionsFragment()
        }
        replaceFragment(R.id.home_container, fragment, TransactionsFragment::class.java.simpleName)
    }

    private fun showFeed() {
        // Index 2 of the bottom menu is marked checked, so the Feed, Newsletters and App info
        // screens all highlight that same tab. Transactions, Orders and Positions leave the
        // checked item unchanged.
        val menuItem = bottomNavigationView.menu.getItem(2)
        menuItem.isChecked = true

        val fragmentTag = FeedFragment::class.java.simpleName
        val fragment = findFragment(fragmentTag) ?: run {
            removeAllFragments()
            currentFragment = null
            createFeedFragment()
        }

        replaceFragment(R.id.home_container, fragment, FeedFragment::class.java.simpleName)
    }

    private fun showNewsletters() {
        val menuItem = bottomNavigationView.menu.getItem(2)
        menuItem.isChecked = true

        val fragmentTag = NewsletterOptInFragment::class.java.simpleName
        val fragment = findFragment(fragmentTag) ?: run {
            removeAllFragments()
            currentFragment = null
            createNewsletterOptInFragment()
        }

        replaceFragment(R.id.home_container, fragment, NewsletterOptInFragment::class.java.simpleName)
    }

    private fun showAppInfo() {
        val menuItem = bottomNavigationView.menu.getItem(2)
        menuItem.isChecked = true

        val fragmentTag = AppInfoFragment::class.java.simpleName

        val fragment = findFragment(fragmentTag) ?: run {
            removeAllFragments()
            currentFragment = null
            createAppInfoFragment()
        }

        replaceFragment(R.id.home_container, fragment, AppInfoFragment::class.java.simpleName)
    }

    private fun showOrders() {

        val fragmentTag = OrdersFragment::class.java.simpleName
        val fragment = findFragment(fragmentTag) ?: run {
            removeAllFragments()
            currentFragment = null
            createOrdersFragment()
        }
        replaceFragment(R.id.home_container, fragment, OrdersFragment::class.java.simpleName)
    }

    private fun showPositions() {
        val fragmentTag = PositionsFragment::class.java.simpleName
        val fragment = findFragment(fragmentTag) ?: run {
            removeAllFragments()
            currentFragment = null
            createPositionsFragment()
        }
        replaceFragment(R.id.home_container, fragment, PositionsFragment::class.java.simpleName);
    }

    /**
     * Chooses the button label from whether an account exists; true gives the view-accounts text
     * and false the link-broker text.
     */
    fun updateOpenAccountButton(isAccountExist: Boolean) {
        if (isAccountExist) {
            openAccountButton.clearComposingText()
            openAccountButton.setText(R.string.view_accounts_new_line)
        } else {
            openAccountButton.clearComposingText()
            openAccountButton.setText(R.string.link_broker_new_line)
        }
    }

    /**
     * Pins home_container's top to the parent's top so the content fills the space the gone
     * toolbar leaves, still ending at the bottom bar's top. The ConstraintSet is new and holds
     * only home_container's connections.
     */
    fun hideToolbar() {
        toolbarHome.visibility = View.GONE
        ConstraintSet().apply {
            connect(R.id.home_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.home_container, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(R.id.home_container, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(R.id.home_container, ConstraintSet.BOTTOM, R.id.bottom_navigate, ConstraintSet.TOP)
            applyTo(clContentContainer)
        }
    }

    /**
     * True only when no fragment transaction is on the back stack, for example before
     * showDashboard has ever run.
     */
    fun isBackStackEmpty(): Boolean {
        return supportFragmentManager.backStackEntryCount == 0
    }

    /**
     * Puts the remembered fragment back into home_container, tagged with its own class simple
     * name, then forgets it, so a second back press falls through to the default handling.
     */
    fun clearCurrentFragment() {
        if (currentFragment != null) {
            replaceFragment(R.id.home_container, currentFragment!!, currentFragment!!::class.simpleName!!)
            currentFragment = null
        }
    }

    /**
     * Maps the selected tab to the tag of its fragment; for example, action_home gives
     * "HomeFragment". For any other tab, LinkedBrokersFragment is chosen if one exists, otherwise
     * TransactionsFragment. currentFragment becomes null when no fragment has that tag.
     */
    fun restoreSelectedFragment() {
        val tag = when (bottomNavigationView.selectedItemId) {
            R.id.action_home -> HomeFragment::class.java.simpleName
            R.id.action_orders -> OrdersFragment::class.java.simpleName
            R.id.action_positions -> PositionsFragment::class.java.simpleName
            else -> {
                if (findFragment(LinkedBrokersFragment::class.java.simpleName) == null) TransactionsFragment::class.java.simpleName else LinkedBrokersFragment::class.java.simpleName
            }
        }
        currentFragment = findFragment(tag)
    }

    /**
     * Reverses hideToolbar: the content's top is tied back to the toolbar's bottom.
     */
    fun showToolbar() {
        toolbarHome.visibility = View.VISIBLE
        ConstraintSet().apply {
            connect(R.id.home_container, ConstraintSet.TOP, R.id.toolbar, ConstraintSet.BOTTOM)
            connect(R.id.home_container, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(R.id.home_container, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(R.id.home_container, ConstraintSet.BOTTOM, R.id.bottom_navigate, ConstraintSet.TOP)
            applyTo(clContentContainer)
        }
    }

    /**
     * Does nothing when HomeFragment is already visible; otherwise a fresh instance is always
     * created, even if one still exists but is hidden.
     */
    fun showHome() {
        val tag = HomeFragment::class.java.simpleName
        if (!isFragmentVisible(tag)) {
            removeAllFragments()
            currentFragment = null

            replaceFragment(R.id.home_container, createHomeFragment(), HomeFragment::class.java.simpleName)
        }
    }

    /**
     * Unlike the other show methods, an existing LinkedBrokersFragment is not re-placed. The call
     * only acts when none is found.
     */
    fun showLinkedBrokers() {
        val accountFragment = LinkedBrokersFragment::class.java.simpleName
        if (findFragment(accountFragment) == null) {
            removeAllFragments()
            currentFragment = null
            replaceFragment(R.id.home_container, createLinkedBrokersFragment(), LinkedBrokersFragment::class.java.simpleName)
        }
    }

    /**
     * This is the only path that adds to the back stack, and it does not clear other fragments, so
     * system back can return to the previous screen.
     */
    fun showDashboard(position: Int) {
        val fragment = createDashboardFragment(position)
        replaceFragmentWithBackStack(R.id.home_container, fragment, DashboardFragment::class.java.simpleName)
    }

    /**
     * Tab index 1 is checked before the visibility test, so the highlight updates even when the
     * early return skips the transaction. An empty tabName is passed straight to newInstance.
     */
    fun showWatchlistFragment(tabName: String = "") {
        val menuItem = bottomNavigationView.menu.getItem(1)
        menuItem.isChecked = true

        val tag = WatchlistFragment::class.java.simpleName
        if (isFragmentVisible(tag)) {
            return
        }

        removeAllFragments()
        currentFragment = null

        val watchlistFragment = WatchlistFragment.newInstance(tabName)

        replaceFragment(R.id.home_container, watchlistFragment, WatchlistFragment::class.java.simpleName)
    }

    fun onAccountStatusChanged(isAccountExist: Boolean) {

    }

    /**
     * Consulted on every bottom-bar tap; false blocks the tap.
     */
    abstract fun canNavigate(): Boolean
    /**
     * Subclasses build every fragment the show methods place; they are only called when no
     * fragment with the matching tag exists, except Home, Dashboard and Watchlist, which are built
     * on each show.
     */
    abstract fun createHomeFragment(): HomeFragment
    abstract fun createDashboardFragment(position: Int): DashboardFragment
    abstract fun createLinkedBrokersFragment(): LinkedBrokersFragment
    abstract fun createTransactionsFragment(): TransactionsFragment
    abstract fun createOrdersFragment(): OrdersFragment
    abstract fun createPositionsFragment(): PositionsFragment
    abstract fun createFeedFragment(): FeedFragment
    abstract fun createNewsletterOptInFragment(): NewsletterOptInFragment
    abstract fun createAppInfoFragment(): AppInfoFragment

    /**
     * A remembered fragment takes priority over the normal back behaviour, including the back
     * stack built by showDashboard.
     */
    override fun onBackPressed() {
        if (currentFragment != null) {
            clearCurrentFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component receives this activity only after super.onCreate has run.
        mainApplication.appComponent.injectBottomBar(this)
    }
}
