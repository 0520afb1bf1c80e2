/*
 * Keeps the application's current activity up to date from the activity lifecycle callbacks. The
 * application is held only through a weak reference, so the tracker never keeps it alive. The
 * create, start and resume callbacks each wrap the activity in a fresh weak reference and pass it
 * to setCurrentActivity. The other four callbacks do nothing, so the last activity handed over
 * stays current until another one is created, started or resumed.
 */
package com.renbetra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Hands the most recently created, started or resumed activity to the application.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Read again on every callback; once the application has been collected, get returns null and
     * the callback skips the update.
     */
    private WeakReference<BaseApplication> applicationRef;

    public ActivityLifecycleTracker(BaseApplication application) {
        applicationRef = new WeakReference<>(application);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BaseApplication application = applicationRef.get();
        if(application != null) {
            application.setCurrentActivity(new WeakReference<Activity>(activity));
        }
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        BaseApplication application = applicationRef.get();
        if(application != null) {
            application.setCurrentActivity(new WeakReference<Activity>(activity));
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
        BaseApplication application = applicationRef.get();
        if(application != null) {
            application.setCurrentActivity(new WeakReference<Activity>(activity));
        }
    }

    public void onActivityStopped(Activity activity) {
    }
}
