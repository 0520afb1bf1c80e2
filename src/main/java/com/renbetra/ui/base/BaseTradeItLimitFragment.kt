/*
 * Adds per-key call limiting to an account fragment. Each subclass supplies getLimitKey, and the
 * helpers pass that key to an injected ApiCallThrottle to count calls, check whether another call
 * is allowed, record a call and show the retry delay.
 */
package com.renbetra.ui.base

import android.widget.Toast
import com.renbetra.R
import com.renbetra.auth.ApiCallThrottle
import javax.inject.Inject

abstract class BaseTradeItLimitFragment(layoutResId: Int) : BaseAccountFragment(layoutResId) {


    @Inject
    lateinit var mTradeItLimitProcessor: ApiCallThrottle

    abstract fun getLimitKey(): String

    /**
     * Set only by markLimitUsed, in milliseconds since the epoch; subclasses can read it but not
     * write it.
     */
    protected var lastLimitTime: Long? = null
        private set

    private var cache: HashMap<*, *>? = null

    protected fun recordLimit() {
        // Only increments the throttle's count; it neither records a time nor calls recordCall.
        mTradeItLimitProcessor.incrementCount(getLimitKey())
    }

    protected fun isWithinLimit(): Boolean {
        return mTradeItLimitProcessor.isAllowed(getLimitKey())
    }

    /**
     * Stores the local time and records the call with the throttle under the same key.
     */
    protected fun markLimitUsed() {
        lastLimitTime = System.currentTimeMillis()
        mTradeItLimitProcessor.recordCall(getLimitKey())
    }

    protected fun showDataAvailableAlert() {
        val context = activity
        context?.let {
            // Does nothing when the fragment is detached. The throttle's retry delay fills the
            // format argument of data_available_alert.
            Toast.makeText(it, getString(R.string.data_available_alert, mTradeItLimitProcessor.getRetryDelay(getLimitKey())), Toast.LENGTH_LONG).show()
        }
    }

  override fun clearCache() {
        cache?.clear()
    }

    interface LimitListener {
        fun onLimitChanged(limit: Long)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, which has already called clearCache once, so clearCache
        // runs twice.
        clearCache()
    }
}
