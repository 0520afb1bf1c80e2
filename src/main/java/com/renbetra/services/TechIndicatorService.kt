/*
 * Runs an Android started service that passes watch and indicator subscription commands to an
 * injected TechService processor. The commands arrive as intent actions, and subscriptions carry a
 * TechIndicatorConfig extra. onCreate injects the processor and registers with the event bus, and
 * onDestroy unregisters and releases the tech indicator component. A StockFeedHolder event makes
 * the processor its client's listener and asks it to authenticate. Commands and events are ignored
 * while the processor field is unset.
 */
package com.renbetra.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.renbetra.BaseApplication
import com.renbetra.event.StockFeedHolder
import com.renbetra.model.data.TechIndicatorConfig
import com.renbetra.stream.tech.TechService
import com.renbetra.util.EventBusHelper
import logging.core.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TechIndicatorService : Service() {

    /**
     * Set through injectDependencies; onStartCommand and the event handler check isInitialized
     * before using it.
     */
    lateinit var techIndicatorProcessor: TechService

    private fun injectDependencies() {
        (application as BaseApplication).createOrderSource().inject(this)
    }

    private fun releaseApplication() {
        (application as BaseApplication).releaseTechIndicatorComponent()
    }

    private fun ensureInjected() {
        if (!this::techIndicatorProcessor.isInitialized) {
            injectDependencies()
        }
    }

    private fun handleSubscribe(intent : Intent) {
        // The config is read from the EXTRA_TI_CONFIG extra. If the extra is missing, the value is
        // null, which is logged and then ignored, so the processor is never called with null.
        val config = intent.getParcelableExtra<TechIndicatorConfig>("EXTRA_TI_CONFIG")
        Logger.debug("onReceiveSubscribe $config")
        if (config != null) {
            techIndicatorProcessor.subscribeIndicator(config)
        }
    }

    private fun handleUnsubscribe(intent : Intent) {
        // This mirrors handleSubscribe: it reads the same extra and applies the same null rule,
        // then removes the indicator.
        val config = intent.getParcelableExtra<TechIndicatorConfig>("EXTRA_TI_CONFIG")
        Logger.debug("onReceiveUnsubscribe $config")
        if (config != null) {
            techIndicatorProcessor.unsubscribeIndicator(config)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        throw IllegalArgumentException("Not supported")
    }

    override fun onCreate() {
        super.onCreate()
        ensureInjected()
        // Registration comes after injection, so bus events normally find the processor already
        // set.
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
        if (this::techIndicatorProcessor.isInitialized) {
            Logger.debug("Receive authenticate server event")
            // Before authentication is requested, the processor is made its own client's listener.
            techIndicatorProcessor.client.setListener(techIndicatorProcessor)
            techIndicatorProcessor.ensureAuthenticated()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val action = intent.action
            if (action != null && this::techIndicatorProcessor.isInitialized) {
                Logger.debug("onStartCommand $action")
                // Here ACTION_START and ACTION_STOP map to startWatch and stopWatch. Unknown
                // actions fall through without any effect.
                when(action) {
                    "ACTION_START" -> {
                        techIndicatorProcessor.startWatch()
                    }
                    "ACTION_STOP" -> {
                        techIndicatorProcessor.stopWatch()
                    }
                    "ACTION_TI_SUBSCRIBE" -> {
                        handleSubscribe(intent)
                    }
                    "ACTION_TI_UNSUBSCRIBE" -> {
                        handleUnsubscribe(intent)
                    }
                }
            }
            // A non-null intent returns START_STICKY whether or not its action was handled. A
            // restart after the system kills the service brings a null intent and so
            // START_NOT_STICKY.
            return Service.START_STICKY
        }
        return Service.START_NOT_STICKY
    }
}
