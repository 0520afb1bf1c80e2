/*
 * Extends SearchView to accept only uppercase letters, to delay text changes before they reach the
 * client's listener, and to let queries set in code skip that listener. setOnQueryTextListener
 * stores the client listener and installs an inner QueryTextListener in its place. That inner
 * listener waits 300 ms after the last change, forwards the latest text and logs non-empty
 * searches to AnalyticsTracker. setQueryInternal sets the invokeChangeListener flag that the inner
 * listener reads and resets.
 */
package com.renbetra.ui.custom

import android.content.Context
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.renbetra.R
import com.renbetra.provider.AnalyticsTracker
import java.lang.ref.WeakReference

class FilterSearchView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, @AttrRes defStyleAttr: Int = R.attr.searchViewStyle)
    : SearchView(context, attributeSet, defStyleAttr) {
    // Listener set by clients; the SearchView itself gets a QueryTextListener that forwards to it
    private var queryListener: SearchView.OnQueryTextListener? = null
    private var invokeChangeListener = true
    /**
     * Filters run in order. AllCaps first turns typed "ab1 c" into "AB1 C", then the key listener
     * keeps only A to Z, leaving "ABC". With the order swapped, lowercase input would be dropped.
     */
    private val inputFilters: Array<InputFilter> = arrayOf(InputFilter.AllCaps(), UppercaseLetterKeyListener())

    init {
        val searchEditText = findViewById<AutoCompleteTextView>(R.id.search_src_text)
        searchEditText.filters = inputFilters
        searchEditText.setTextColor(ContextCompat.getColor(context, R.color.search_bar_text_color))
    }

    /**
     * Sends the public setQuery through the flag with notification on, so ordinary callers,
     * clearAndHide included, still reach the client listener.
     */
    override fun setQuery(query: CharSequence?, submit: Boolean) {
        setQueryInternal(query, submit, true)
    }

    fun clearAndHide() {
        setQuery("", false)
        // Hide search view
        setIconified(true)

        clearFocus()
    }

    fun isCollapsed(): Boolean {
        return isIconified()
    }

    /**
     * The flag covers only the next onQueryTextChange() call, which resets it to true.
     */
    fun setQueryInternal(query: CharSequence?, submit: Boolean, invokeChangeListener: Boolean) {
        this.invokeChangeListener = invokeChangeListener
        super.setQuery(query, submit)
    }

    /**
     * The client listener is never given to SearchView directly. Passing null still installs the
     * wrapper, which then forwards nothing.
     */
    override fun setOnQueryTextListener(listener: SearchView.OnQueryTextListener?) {
        super.setOnQueryTextListener(QueryTextListener(context))
        queryListener = listener
    }

    inner class QueryTextListener(context: Context) : SearchView.OnQueryTextListener {
        /**
         * Handler() binds to the Looper of the thread that creates this listener, and the delayed
         * callbacks run there. The context is held through a WeakReference, so a pending callback
         * does not keep it reachable.
         */
        private val handler = Handler()
        private val contextRef = WeakReference(context)
        private var pendingQuery: String?

        init {
            this.pendingQuery = ""
        }

        /**
         * Each change cancels any queued callback and posts a new one. Typing A, AB and ABC less
         * than 300 ms apart therefore yields one call, with ABC. The runnable reads pendingQuery
         * when it runs, not when it was posted.
         */
        override fun onQueryTextChange(query: String?): Boolean {
            // A cleared flag swallows exactly this one change and turns notification back on for
            // the next.
            if (!invokeChangeListener) {
                invokeChangeListener = true
                return false
            }
            pendingQuery = query
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(object : Runnable {
                override fun run() {
                    val listener = queryListener
                    listener?.onQueryTextChange(pendingQuery)
                    val ctx = contextRef.get()
                    if (ctx != null && !TextUtils.isEmpty(pendingQuery)) {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.logSearch(pendingQuery!!)
                    }
                }
            }, 300)
            return false
        }

        /**
         * Submissions are not delayed. With no client listener the result is false, so SearchView
         * handles the submit itself.
         */
        override fun onQueryTextSubmit(newText: String?): Boolean {
            return queryListener?.onQueryTextSubmit(newText) == true
        }
    }

    inner class UppercaseLetterKeyListener : NumberKeyListener() {

        override fun getAcceptedChars(): CharArray {
            return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
        }

        override fun getInputType(): Int = InputType.TYPE_CLASS_TEXT
    }
}
