/*
 * Registers and unregisters services, BaseActivity and BaseFragment objects with the default
 * greenrobot EventBus. Each method asks isRegistered first. Calling register twice therefore does
 * not reach EventBus's already-registered exception, and calling unregister for something never
 * registered does nothing.
 */
package com.renbetra.util;

import android.app.Service;

import com.renbetra.ui.base.BaseActivity;
import com.renbetra.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class EventBusHelper {
    public static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() {
    }

    /**
     * The getDefault null check and the isRegistered check make a repeated register call a no-op.
     */
    public final void registerService(Service service) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            if (!eventBus.isRegistered(service)) {
                eventBus.register(service);
            }
        }
    }

    public final void registerActivity(BaseActivity activity) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            if (!eventBus.isRegistered(activity)) {
                eventBus.register(activity);
            }
        }
    }

    public final void registerFragment(BaseFragment fragment) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            if (!eventBus.isRegistered(fragment)) {
                eventBus.register(fragment);
            }
        }
    }

    /**
     * Unregistering only happens when the object is currently registered.
     */
    public final void unregisterService(Service service) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(service)) {
            eventBus.unregister(service);
        }
    }

    public final void unregisterActivity(BaseActivity activity) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(activity)) {
            eventBus.unregister(activity);
        }
    }

    public final void unregisterFragment(BaseFragment fragment) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(fragment)) {
            eventBus.unregister(fragment);
        }
    }
}
