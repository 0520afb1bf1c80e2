/*
 * Runs an Android started service that turns four intent actions, sent by the Launcher helpers,
 * into start, stop and watch calls on an injected OracleService2 processor. onCreate injects the
 * processor through the application and registers with the event bus, and onDestroy undoes both.
 * StockFeedHolder events make the processor its client's listener and ask it to authenticate.
 * Every entry point checks that the processor field is set, so commands and events that arrive
 * without it are dropped.
 */
package com.renbetra.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.renbetra.BaseApplication
import com.renbetra.event.StockFeedHolder
import com.renbetra.stream.oracle.OracleService2
import com.renbetra.util.EventBusHelper
import logging.core.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OracleService : Service() {

    /**
     * Starts this service with the given action.
     */
    companion object Launcher {

        /**
         * Each helper, the stop ones included, calls startService, so the service is created if
         * needed and the action is handled in onStartCommand rather than by stopping the service.
         */
        fun startOracle(context: Context) {
            val intent = Intent(context, OracleService::class.java)
            intent.action = "ACTION_START"
            context.startService(intent);
        }

        fun stopOracle(context: Context) {
            val intent = Intent(context, OracleService::class.java)
            intent.action = "ACTION_STOP"
            context.startService(intent);
        }

        fun startWatching(context: Context) {
            val intent = Intent(context, OracleService::class.java)
            intent.action = "ACTION_START_WATCH"
            context.startService(intent);
        }

        fun stopWatching(context: Context) {
            val intent = Intent(context, OracleService::class.java)
            intent.action = "ACTION_STOP_WATCH"
            context.startService(intent);
        }

    }

    /**
     * Set through injectDependencies; every reader checks isInitialized before touching it.
     */
    lateinit var oracleProcessor: OracleService2

    private fun injectDependencies() {
        (application as BaseApplication).createPositionSource().inject(this)
    }

    private fun releaseApplication() {
        (application as BaseApplication).releaseOracleComponent()
    }

    private fun ensureInjected() {
        if (!this::oracleProcessor.isInitialized) {
            injectDependencies()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not offered, so any bind request that reaches here throws.
        throw IllegalArgumentException("Not supported")
    }

    override fun onCreate() {
        super.onCreate()
        ensureInjected()
        // Registering after injection means bus events normally find the processor already set.
        EventBusHelper.INSTANCE.registerService(this)
    }

    override fun onDestroy() {
        EventBusHelper.INSTANCE.unregisterService(this)
        stopSelf()
        releaseApplication()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveAuthenticateServerEvent(event: StockFeedHolder) {
        if (this::oracleProcessor.isInitialized) {
            Logger.debug("Receive authenticate server event")
            // The processor becomes its client's listener before authentication is requested, so
            // the client's callbacks reach the processor.
            oracleProcessor.client.setListener(oracleProcessor)
            oracleProcessor.ensureAuthenticated()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val action = intent.action
            if (action != null && this::oracleProcessor.isInitialized) {
                Logger.debug("onStartCommand $action")
                when(action) {
                    "ACTION_START" -> {
                        oracleProcessor.startService()
                    }
                    "ACTION_START_WATCH" -> {
                        oracleProcessor.startWatch()
                    }
                    "ACTION_STOP_WATCH" -> {
                        oracleProcessor.stopWatch()
                    }
                    "ACTION_STOP" -> {
                        oracleProcessor.stopService()
                    }
                }
            }
            // Any non-null intent returns START_STICKY, even one with an unknown action or one
            // dropped because the processor is unset. If the system kills the service, it
            // recreates it and calls onStartCommand with a null intent, which returns
            // START_NOT_STICKY below.
            return Service.START_STICKY
        }
        return Service.START_NOT_STICKY
    }
}
