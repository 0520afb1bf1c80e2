/*
 * Hosts a FilterSearchView that, when opened, takes over its nearest LinearLayout ancestor: the
 * other children there are hidden and this bar stretches to fill it. On close, their earlier
 * visibilities come back and the bar shrinks to the end. The search view's open and close
 * listeners drive expandSearch and collapseSearch, and previousVisibilities carries the saved
 * state between the two. handleBackPressed lets the hosting screen close an open search before
 * handling back itself.
 */
package com.renbetra.ui.custom

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.renbetra.R
import java.util.HashMap

class AppSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Maps each sibling view to its visibility at the last expand. Entries are overwritten on the
     * next expand but never removed, and collapse reapplies every stored entry.
     */
    private val previousVisibilities = HashMap<View, Int>()
    @BindView(R.id.search_icon)
    lateinit var searchIcon: ImageView

    @BindView(R.id.search_view)
    lateinit var searchView: FilterSearchView

    /**
     * Inflation and binding must come before the listeners are set, because searchView is a
     * lateinit bound from the inflated layout. Returning false from the close listener leaves
     * SearchView's own close handling in place.
     */
    init {
        inflate(context, R.layout.app_search_bar, this)
        ButterKnife.bind(this)

        searchView.setOnSearchClickListener { expandSearch() }
        searchView.setOnCloseListener { collapseSearch();return@setOnCloseListener false }
    }

    /**
     * Visibilities are saved before the views are hidden; in the reverse order, GONE would be
     * recorded and collapse could not bring the views back. With no LinearLayout ancestor, only
     * the icon changes.
     */
    private fun expandSearch() {
        val layout = findParentLinearLayout()
        layout?.let {
            saveToolbarVisibility(layout)
            setToolbarChildrenVisibility(layout, View.GONE)
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Always show search icon after expanding search
        searchIcon.visibility = View.VISIBLE
    }

    /**
     * Walks up the parent chain, passing over parents that are not LinearLayouts, and returns null
     * once the root is passed.
     */
    private fun findParentLinearLayout(): LinearLayout? {
        var parent: ViewParent? = parent
        // Go up until we find a LinearLayout parent
        while (parent != null && parent !is LinearLayout) {
            parent = parent.parent
        }
        return if (parent is LinearLayout) parent else null
    }

    private fun collapseSearch() {
        // Try to find a parent LinearLayout within the hierarchy
        val layout = findParentLinearLayout()
        layout?.let {
            restoreToolbarVisibility()
            // Shrink to content width, aligned to the end
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams.gravity = Gravity.END
            setLayoutParams(layoutParams)
        }
        searchIcon.visibility = View.GONE
    }

    private fun restoreToolbarVisibility() {
        for ((child, visibility) in previousVisibilities) {
            child.visibility = visibility
        }
    }

    private fun setToolbarChildrenVisibility(linearLayout: LinearLayout, visibility: Int) {
        (0 until linearLayout.childCount)
            .map { linearLayout.getChildAt(it) } // Skip current view
            .filter { it != this }
            .forEach { it.visibility = visibility }
    }

    private fun saveToolbarVisibility(linearLayout: LinearLayout) {
        (0 until linearLayout.childCount)
            .map { linearLayout.getChildAt(it) } // Skip current view
            .filter { it != this }
            .forEach { previousVisibilities[it] = it.visibility }
    }

    /**
     * Returns true when the back press was used to close an open search: the query is cleared, the
     * view iconified and the siblings restored. Otherwise it returns false so the caller handles
     * back.
     */
    fun handleBackPressed(): Boolean {
        if (!searchView.isCollapsed()) { // Completely close search view if opened
            searchView.clearAndHide()
            collapseSearch()
            return true
        }
        return false
    }

    override fun clearFocus() {
        super.clearFocus()

        // Also mark SearchView as lost focus
        searchView.clearFocus()
    }

    /**
     * Sets the text without submitting and with the change flag off. The next onQueryTextChange is
     * then swallowed, so neither the client listener nor analytics see this text.
     */
    fun setSearchQuery(query: String) {
        searchView.setQueryInternal(query, false, false)
    }

    fun setSearchableInfo(componentName: ComponentName) {
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
    }
}
