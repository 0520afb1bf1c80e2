package com.renbetra

import android.app.Activity
import android.app.Application
import android.app.Service
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Each test starts a new application, but EventBus.getDefault() lives for the whole run: screens and services
 * an earlier test left registered would still take events (and hold the bus's one background thread).
 * Forgetting the default bus gives each test the fresh one a new process has.
 */
fun forgetEventBus() = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)

/**
 * Runs the main looper and the services the screens start (as the system would: one instance per service, every
 * start delivered to it; Robolectric runs none by itself), until the condition holds or the seconds are up.
 */
fun runScreens(app: Application, services: MutableMap<String, ServiceController<Service>>, seconds: Int, what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        runStartedServices(app, services)
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out$what" }
        Thread.sleep(50)
    }
}

/** The events of one type that the app posts from now on (stream events come on the sockets' threads). */
class Posted<T>(private val type: Class<T>) {
    val events: MutableList<T> = java.util.concurrent.CopyOnWriteArrayList()

    init { EventBus.getDefault().register(this) }

    @org.greenrobot.eventbus.Subscribe
    fun on(event: Any) { if (type.isInstance(event)) events += type.cast(event) }
}

/** Delivers each service start since the last call, creating the service on its first one. */
fun runStartedServices(app: Application, services: MutableMap<String, ServiceController<Service>>) {
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: break
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Service>
        services.getOrPut(type.name) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
    }
}

/** Taps More on the bottom bar, then the entry of its popup with this id; false when the popup does not offer it. */
fun tapMore(screen: Activity, item: Int): Boolean {
    screen.findViewById<View>(R.id.action_more).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val content = shadowOf(screen.application).latestPopupWindow.contentView
    val list = content as? ListView ?: content.findViewById<ListView>(android.R.id.list)
    val position = (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as MenuItem).itemId == item } ?: return false
    list.performItemClick(null, position, list.adapter.getItemId(position))
    shadowOf(Looper.getMainLooper()).idle()
    return true
}
