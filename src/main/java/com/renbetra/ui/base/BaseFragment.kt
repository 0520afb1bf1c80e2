/*
 * Base fragment that inflates the layout resource given to its constructor, calls onViewReady once
 * the view exists, and sends errors and dialogs to the hosting BaseActivity. showError(ErrorType)
 * maps each error category to a string resource and, for connection exceptions, checks
 * connectivity again. Both showError overloads post their work onto the activity's UI thread and
 * do nothing when the fragment is detached. The dialog helpers cast the activity to BaseActivity,
 * so the fragment must be hosted by one.
 */
package com.renbetra.ui.base

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.model.error.ErrorType
import com.renbetra.di.NetworkUtils
import com.renbetra.mvp.base.BaseView

abstract class BaseFragment(private val layoutResId: Int) : Fragment(), BaseView {

    private var cache: HashMap<*, *>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewReady runs after super, so subclasses can look up views from the inflated layout.
        onViewReady()
    }

    open fun onViewReady() {}

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyViewCleanup is called from onDestroy, after the fragment's own teardown, not
        // from onDestroyView.
        onDestroyViewCleanup()
    }

    fun getMainApplication(): MainApplication {
        // Throws if the fragment is detached or its host is not a BaseActivity.
        val baseActivity = (activity as BaseActivity)
        return baseActivity.mainApplication
    }

    open fun onDestroyViewCleanup() {
    }

    open fun showError(error: ErrorType) {
        activity?.let { act ->
            act.runOnUiThread {
                when (error) {
                    ErrorType.NO_INTERNET_CONNECTION -> {
                        showMessageRes(act, R.string.no_connection)
                    }
                    ErrorType.CONNECTION_EXCEPTION -> {
                        // A connection exception shows no_connection when
                        // NetworkUtils.isNetworkAvailable returns false, and connection_error
                        // otherwise.
                        val connectivityManager = act.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        if (!NetworkUtils.Companion.isNetworkAvailable(connectivityManager)) {
                            showMessageRes(act, R.string.no_connection)
                        } else {
                            showMessageRes(act, R.string.connection_error)
                        }
                    }
                    ErrorType.CONNECTION_ERROR -> {
                        showMessageRes(act, R.string.connection_error)
                    }
                    ErrorType.CONNECTION_TIMEOUT -> {

                    }
                    // Authentication errors reuse the connection_error message.
                    ErrorType.AUTHENTICATION_ERROR -> {
                        showMessageRes(act, R.string.connection_error)
                    }
                    else -> {
                        // Any other error type is only logged through Timber, and no dialog is
                        // shown.
                        timber.log.Timber.e(error.name)
                    }
                }
            }
        }
    }

    open fun showMessageRes(activity: Activity, @StringRes messageRes: Int) {
        (activity as BaseActivity).showMessageRes(messageRes)
    }

    open fun showTitledAlert(activity: Activity, message: String, title: String) {
        (activity as BaseActivity).showTitledAlert(message, title)
    }

    open fun showConfirmDialog(activity: Activity, @StringRes messageRes: Int,
                          @StringRes positiveResId: Int, @StringRes negativeResId: Int,
                          positiveAction: () -> Unit, negativeAction: (() -> Unit)? = null, cancelable: Boolean = true) {
        // With a negative action the callback variant is used, which takes the negative lambda
        // before the positive one.
        if(negativeAction != null){
            (activity as BaseActivity).showConfirmDialogWithCallbacks(messageRes, positiveResId, negativeResId, negativeAction, positiveAction, cancelable)
        } else {
            (activity as BaseActivity).showConfirmDialog(messageRes, positiveResId, negativeResId, positiveAction, cancelable)
        }
    }

    /**
     * A null title id gives a plain message. Otherwise both ids are resolved with the fragment's
     * getString, which needs the fragment attached.
     */
    override fun showError(errorTitleId: Int?, errorMsgId: Int) {
        activity?.let { act ->
            act.runOnUiThread {
                if (errorTitleId == null) {
                    showMessageRes(act, errorMsgId)
                } else {
                    (activity as BaseActivity).showTitledAlert(getString(errorMsgId), getString(errorTitleId))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearCache runs after super.onDestroyView, so subclass overrides run once the view is
        // gone.
        clearCache()
    }

    open fun clearCache() {
        cache?.clear()
    }
}
