/*
 * Tracks when the app leaves the foreground (ON_STOP) and decides on return (ON_START) whether to
 * resume or send the user to the login screen. The state shared across calls is the last
 * background time, a first-start flag and the "open browsed" flag in shared preferences. The
 * timeout check runs only on a later start with that flag unset.
 */
package com.renbetra.tools.observers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renbetra.BaseApplication
import com.renbetra.di.AppConfig
import com.renbetra.event.StreamEventsHolder
import com.renbetra.mvp.ui.login.LoginActivity
import com.renbetra.mvp.ui.splash.SplashActivity
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class AppLifeObserver(base: Context,
                      application: BaseApplication,
                      private val appContainer: AppConfig) : ContextWrapper(base), LifecycleObserver {
    /**
     * A weak reference, so this observer does not keep the application reachable.
     */
    private val applicationRef = WeakReference(application)

    /**
     * Yields false if the application or its current activity reference is null or already
     * collected.
     */
    private fun isOnAuthScreen(): Boolean {
        return applicationRef.get()?.activityRef?.get()?.let {
            it is LoginActivity || it is SplashActivity
        } ?: false
    }

    /**
     * Stays -1 until the first ON_STOP records a time.
     */
    private var lastBackgroundTime: Long = -1
    private var isFirstStart = true

    private fun checkSessionTimeout() {
        val isAuthScreen = isOnAuthScreen()
        // For example, returning 5 minutes after ON_STOP gives 300000 < 360000 ms, so streams
        // resume; after 7 minutes the login screen opens unless an auth screen is already showing.
        if (System.currentTimeMillis() - lastBackgroundTime < TimeUnit.MINUTES.toMillis(6L)) {
            EventBus.getDefault().post(StreamEventsHolder())
        } else {
            if (!isAuthScreen) {
                openLoginScreen()
            }

        }
    }

    private fun openLoginScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context; the clear flags
        // leave login as the only screen in the task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        lastBackgroundTime = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        timber.log.Timber.d("AppLifeObserver onStart")

        // This early return skips the flag updates, so isFirstStart stays true until a start on a
        // configured app.
        if (!appContainer.isConfigured() && !isOnAuthScreen()) {
            openLoginScreen()
            return
        }
        val prefs = com.renbetra.auth.storage.SharedPreferencesStore(this)
        // A first start, or a return with the browsed flag set, skips the timeout check.
        if (isFirstStart || prefs.isOpenBrowsed()) {
            prefs.setOpenBrowsed(false)
        } else {
            checkSessionTimeout()
        }
        isFirstStart = false
        prefs.setOpenBrowsed(false)

    }
}
