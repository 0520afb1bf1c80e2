/*
 * Fragment for editing one watchlist tab's settings: its title, the sort order (price or symbol),
 * three two-option display settings, and removal of the tab. `create` stores the flags and title
 * as arguments, which `onCreateView` reads back; `onViewCreated` sets up the toolbar, title field
 * and sort buttons, then loads saved settings on an IO coroutine and binds them on the main
 * thread. Each change reported by a `SettingsItem` or `SortButton` is written into `settingsModel`
 * through `onSettingItemChanged`. `onPause` persists that model and renames the tab when the typed
 * title qualifies. Removal goes through a confirm dialog, sets `tabRemoved` so the later save is
 * skipped, and navigates back.
 */
package com.renbetra.ui.watchlist.singlewatchlist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.renbetra.R
import com.renbetra.auth.storage.Preferences
import com.renbetra.data.repository.TabsRepository
import com.renbetra.ui.base.BaseActivity
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.watchlist.WatchlistTabListener
import com.renbetra.ui.widgets.SettingsItem
import com.renbetra.ui.widgets.SortButton
import com.renbetra.util.ext.hide
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the settings-item listener so the three `SettingsItem`s and both `SortButton`s report
 * their changes straight to this fragment.
 */
class WatchlistSettingsFragment: BaseFragment(R.layout.fragment_watchlist_settings), SettingsItem.OnSettingItemChangedListener {

    @Inject lateinit var tabsRepository: TabsRepository
    @Inject lateinit var appCache: Preferences
    /**
     * Assigned only in `create`, not restored from arguments. Receives the tab index and name when
     * the tab is renamed or deleted.
     */
    private lateinit var watchlistOperation: WatchlistTabListener
    private lateinit var model: WatchlistViewModel
    private lateinit var settingsModel: SettingsModel

    private var tabIsEmpty: Boolean = false
    private var tabIsFavorite: Boolean = false
    private var tabTitle: String = ""
    /**
     * Updated by the title field's watcher and empty until the user edits it. While it is blank,
     * `saveSettings` keeps the settings under `tabTitle`.
     */
    private var tabTitleInput: String = ""
    @Volatile private var tabRemoved: Boolean = false

    /**
     * `SupervisorJob` keeps one failed launch from cancelling the others. It is cancelled only in
     * `onDestroy`, so coroutines can outlive the view.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    companion object {
        private const val EXTRA_TAB_IS_EMPTY = "extra_tab_is_empty"
        private const val EXTRA_TAB_IS_FAVORITE = "extra_tab_is_favorite"
        private const val EXTRA_TAB_TITLE = "extra_tab_title"

        // Keeps the listener as a field and puts the flags and title into the argument bundle.
        fun create(isFavorite: Boolean, isEmpty: Boolean, watchlistFragment: WatchlistTabListener, tabTitle: String): WatchlistSettingsFragment {
            val watchlistTitleFragment = WatchlistSettingsFragment()
            watchlistTitleFragment.watchlistOperation = watchlistFragment
            val args = Bundle()
            args.putBoolean(EXTRA_TAB_IS_EMPTY, isEmpty)
            args.putBoolean(EXTRA_TAB_IS_FAVORITE, isFavorite)
            args.putString(EXTRA_TAB_TITLE, tabTitle)
            watchlistTitleFragment.arguments = args
            return watchlistTitleFragment
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // The settings component is injected here and released in onDestroyViewCleanup, so the
        // injected fields are valid only while the view exists.
        getMainApplication().settingsComponent.injectWatchlistSettings(this)
    }

    override fun onDestroyViewCleanup() {
        super.onDestroyViewCleanup()
        getMainApplication().releaseSettingsComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        setupToolbar()
        setupTitleField()

        // Activity-scoped, so it is shared with the other fragments of the activity. `onPause`
        // sets its `loading` flag.
        model = ViewModelProvider(requireActivity()).get(WatchlistViewModel::class.java)

        // Defaults built from the title serve until `loadSettings` replaces this instance with the
        // stored one.
        settingsModel = SettingsModel(tabTitle)

        val removeText = requireView().findViewById<TextView>(R.id.clear_button_text)

        if(tabIsFavorite) removeText.text = getString(R.string.clear_list) else removeText.text = getString(R.string.delete_list)
        // An empty favorite tab has nothing to clear, so the remove button and its footer are
        // hidden. A non-empty favorite shows "clear", and any other tab shows "delete".
        if(tabIsFavorite && tabIsEmpty) {
            requireView().run {
                findViewById<LinearLayout>(R.id.ll_btn_remove_watchlist).hide()
                findViewById<View>(R.id.footer_remove_btn).hide()
            }
        }

        // Settings are read on IO. Binding happens inside `loadSettings` once it switches to the
        // main thread.
        scope.launch {
            loadSettings()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_btn_remove_watchlist).setOnClickListener {
            showRemoveDialog(tabTitle)
        }

        val sortPrice = requireView().findViewById<SortButton>(R.id.btn_settings_sort_price)
        val sortSymbol = requireView().findViewById<SortButton>(R.id.btn_settings_sort_symbol)

        // Each button hides the other's arrow when clicked. Their `onSettingItemChanged` stays
        // null until `loadSettings` binds it, so clicks made earlier toggle the button but are not
        // recorded.
        bindSortButton(sortPrice, sortSymbol, true)
        bindSortButton(sortSymbol, sortPrice, false)
    }

    /**
     * Hides the activity's own toolbar and installs this layout's toolbar as the action bar;
     * `onDestroyView` detaches it again. The trailing `Unit` makes the function return `Unit`.
     */
    private fun setupToolbar() = with((activity as ScreenHomeActivity)) {
        hideToolbar()
        setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        Unit
    }

    private fun setupTitleField() {
        val watchlistNameEditText = requireView().findViewById<EditText>(R.id.et_watchlist_name)
        watchlistNameEditText.setText(tabTitle)
        watchlistNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Reads the field from the view rather than from `editable`, which gives the same
                // text.
                tabTitleInput = requireView().findViewById<EditText>(R.id.et_watchlist_name).text.toString()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun showRemoveDialog(tabTitle: String) {
        val messageId = if(tabIsFavorite) R.string.sure_clear_watchlist else R.string.sure_delete_watchlist
        (activity as BaseActivity).showConfirmDialogWithCallbacks(
            messageId,
            R.string.yes,
            R.string.no,
            {}, { scope.launch { removeWatchlistFromDb(tabTitle) } }, true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the `scope` launches, for example a pending `loadSettings`. `saveSettings` uses
        // `GlobalScope` and is not affected.
        job.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val main = activity as ScreenHomeActivity
        main.setSupportActionBar(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
        }
        // Returns true for every item, so all menu selections are treated as handled here.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Saving on pause covers every way of leaving the screen, including the back navigation
        // that follows a removal.
        saveSettings()
        (activity as BaseActivity).hideKeyboard()
        model.loading.value = true
    }

    private fun saveSettings() {
        // After a removal, the tab's settings have already been cleared, so saving here would
        // write them back.
        if (tabRemoved) return

        // Runs in `GlobalScope` on `Dispatchers.Default`, so `job.cancel()` in `onDestroy` cannot
        // stop the save.
        GlobalScope.launch {

            val tabs = tabsRepository.loadTabs()
            val existingTabNameItem = tabs.firstOrNull { it.name == tabTitleInput }

            // Rename only when the input is non-blank, differs from the current title and matches
            // no existing tab. For example, with title "Tech" and input "Crypto" while a "Crypto"
            // tab exists, no rename happens and settings are saved under "Tech".
            if(tabTitleInput.isNotBlank() && tabTitleInput != tabTitle && existingTabNameItem == null) {
                updateTabTitle()
            } else {
                appCache.setWatchlistSettings(tabTitle, Gson().toJson(settingsModel))
            }

            timber.log.Timber.d("save settings " + Gson().toJson(settingsModel))

        }

    }

    private fun bindSettingsValues() {
        // Pushes the loaded model into the widgets. It must run on the main thread with the view
        // present.
        settingsModel.let { settings ->
            requireView().findViewById<SettingsItem>(R.id.setting_display_order).updateSelection(settings.isDisplayOrderFirstOptionTrue)
            requireView().findViewById<SettingsItem>(R.id.setting_price_display).updateSelection(settings.isPriceDisplayFirstOptionTrue)
            requireView().findViewById<SettingsItem>(R.id.setting_color).updateSelection(settings.isColorOrderFirstOptionTrue)

            val sortOrder = settings.sortOrder

            val sortPrice = requireView().findViewById<SortButton>(R.id.btn_settings_sort_price)
            val sortSymbol = requireView().findViewById<SortButton>(R.id.btn_settings_sort_symbol)

            // Only the active sort button shows an arrow, oriented by `isAsc`.
            if(sortOrder.isPrice) {
                sortPrice.setAsc(sortOrder.isAsc)
                sortSymbol.hideArrow()
                sortPrice.showArrow()
            } else {
                sortSymbol.setAsc(sortOrder.isAsc)
                sortPrice.hideArrow()
                sortSymbol.showArrow()
            }

        }
    }

    /**
     * Wired only after the stored values are bound, so the initial `updateSelection` calls do not
     * report back as edits.
     */
    private fun bindSettingsListeners() = with(requireView()){
        findViewById<SettingsItem>(R.id.setting_display_order).onSettingItemChanged = this@WatchlistSettingsFragment
        findViewById<SettingsItem>(R.id.setting_price_display).onSettingItemChanged = this@WatchlistSettingsFragment
        findViewById<SettingsItem>(R.id.setting_color).onSettingItemChanged = this@WatchlistSettingsFragment
        findViewById<SortButton>(R.id.btn_settings_sort_symbol).onSettingItemChanged = this@WatchlistSettingsFragment
        findViewById<SortButton>(R.id.btn_settings_sort_price).onSettingItemChanged = this@WatchlistSettingsFragment
        Unit
    }

    /**
     * A click toggles this button's direction and reports the new ascending state. `byPrice` is
     * passed as the listener's second flag.
     */
    private fun bindSortButton(
            sortButton: SortButton,
            inactivateSortButton: SortButton,
            byPrice: Boolean
    ) = sortButton.setOnClickListener {
        inactivateSortButton.hideArrow()
        sortButton.apply {
            toggleSort()
            onSettingItemChanged?.onSettingItemChanged(id, isAscending(), byPrice)
        }
    }

    /**
     * Dispatches by comparing `itemId` with the ids of the views. `first` is the ascending flag
     * for sort buttons and the first-option flag for `SettingsItem`s; `second` is ignored.
     */
    override fun onSettingItemChanged(itemId: Int, first: Boolean, second: Boolean) {
        val settings = settingsModel
        when(itemId) {
            requireView().findViewById<SortButton>(R.id.btn_settings_sort_price).id -> {
                // `isPrice` and `isSymbol` are kept mutually exclusive, so only one sort key is
                // active.
                settings.sortOrder.isPrice = true
                settings.sortOrder.isSymbol = false
                settings.sortOrder.isAsc = first
            }
            requireView().findViewById<SortButton>(R.id.btn_settings_sort_symbol).id -> {
                settings.sortOrder.isSymbol = true
                settings.sortOrder.isPrice = false
                settings.sortOrder.isAsc = first
            }
            requireView().findViewById<SettingsItem>(R.id.setting_display_order).id -> settings.isDisplayOrderFirstOptionTrue = first
            requireView().findViewById<SettingsItem>(R.id.setting_price_display).id -> settings.isPriceDisplayFirstOptionTrue = first
            requireView().findViewById<SettingsItem>(R.id.setting_color).id -> settings.isColorOrderFirstOptionTrue = first
        }
    }

    private suspend fun loadSettings() {
        val loadedSettings = appCache.getWatchlistSettings(tabTitle)
        withContext(Dispatchers.Main) {
            // The view may have been destroyed while settings loaded. In that case nothing is
            // bound and the loaded model is discarded.
            if (view == null) return@withContext
            settingsModel = loadedSettings
            bindSettingsValues()
            bindSettingsListeners()
        }
    }

    private suspend fun removeWatchlistFromDb(tabTitle: String) {
        if(tabIsFavorite) {
            // A favorite tab is not deleted; it is emptied by writing an empty order list.
            tabsRepository.updateTabOrder(tabTitle, emptyList())
        } else {
            val tabs = tabsRepository.loadTabs()
            // The index is taken before deletion so the listener gets the tab's position. It is -1
            // if no tab has that name.
            val tabIndex = tabs.indexOfFirst { it.name == tabTitle }
            withContext(Dispatchers.Main) { watchlistOperation.onWatchlistTabSelected(tabIndex, tabTitle) }
            tabsRepository.loadTabByName(tabTitle)?.let { tabsRepository.deleteTab(it) }
        }
        // Set before the back navigation so the `onPause` it triggers skips `saveSettings`.
        tabRemoved = true
        appCache.clearWatchlistSettings(tabTitle)
        withContext(Dispatchers.Main) { activity?.onBackPressed() }
    }

    /**
     * Notifies the listener with the old index and new name, then moves the stored settings from
     * the old key to the new one. It renames the tab in the repository before updating `tabTitle`.
     */
    private suspend fun updateTabTitle() {

        val tabs = tabsRepository.loadTabs()
        val indexedTab = tabs.indexOfFirst { it.name == tabTitle }
        withContext(Dispatchers.Main) { watchlistOperation.onWatchlistTabUpdated(indexedTab, tabTitleInput) }

        settingsModel.tabTitle = tabTitleInput
        appCache.clearWatchlistSettings(tabTitle)
        appCache.setWatchlistSettings(tabTitleInput, Gson().toJson(settingsModel))

        tabsRepository.renameTab(tabTitle, tabTitleInput)
        tabTitle = tabTitleInput

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            tabIsEmpty = it.getBoolean(EXTRA_TAB_IS_EMPTY)
            tabIsFavorite = it.getBoolean(EXTRA_TAB_IS_FAVORITE)
            // The fallback title applies only when the argument is absent. These values are read
            // here, before `onViewCreated` uses them.
            tabTitle = it.getString(EXTRA_TAB_TITLE, "N/A")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
