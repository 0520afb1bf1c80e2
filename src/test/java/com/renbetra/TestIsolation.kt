package com.renbetra

import org.greenrobot.eventbus.EventBus

/**
 * Each test starts a new application, but EventBus.getDefault() lives for the whole run: screens and services
 * an earlier test left registered would still take events (and hold the bus's one background thread).
 * Forgetting the default bus gives each test the fresh one a new process has.
 */
fun forgetEventBus() = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
