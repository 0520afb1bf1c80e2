/*
 * Runs an Android started service that starts, stops or requests initial data for one symbol at a
 * time on an injected AnalystConsensusSocket. The Launcher helpers send each command as an intent
 * action with an EXTRA_SYMBOL extra. onCreate injects the socket and registers with the event bus.
 * onDestroy unregisters and clears the application's lookup cache. StockFeedHolder events make the
 * socket its client's listener and ask it to authenticate. A command runs only when it has an
 * action, a symbol and an injected socket.
 */
package com.renbetra.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.renbetra.BaseApplication
import com.renbetra.event.StockFeedHolder
import com.renbetra.websocket.analyst.AnalystConsensusSocket
import com.renbetra.util.EventBusHelper
import logging.core.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TipRanksService : Service() {

    /**
     * Starts this service with the given action for a symbol.
     */
    companion object Launcher {

        /**
         * Every helper sends its command through startService with the symbol attached, so the
         * service is started on demand and onStartCommand reads the symbol back from the extra.
         */
        fun startSymbol(context: Context, symbol: String) {
            val intent = Intent(context, TipRanksService::class.java)
            intent.action = "ACTION_START"
            intent.putExtra("EXTRA_SYMBOL", symbol)
            context.startService(intent)
        }

        fun sendInitialSymbol(context: Context, symbol: String) {
            val intent = Intent(context, TipRanksService::class.java)
            intent.action = "ACTION_SEND_INITIAL"
            intent.putExtra("EXTRA_SYMBOL", symbol)
            context.startService(intent)
        }

        fun stopSymbol(context: Context, symbol: String) {
            val intent = Intent(context, TipRanksService::class.java)
            intent.action = "ACTION_STOP"
            intent.putExtra("EXTRA_SYMBOL", symbol)
            context.startService(intent)
        }

    }

    /**
     * Set through injectDependencies; each use is guarded by isInitialized.
     */
    lateinit var tipRanksProcessor: AnalystConsensusSocket

    private fun injectDependencies() {
        (application as BaseApplication).createAccountSource().inject(this)
    }

    /**
     * Called from onDestroy after the bus registration is removed.
     */
    private fun releaseApplication() {
        (application as BaseApplication).clearLookupCache()
    }

    private fun ensureInjected() {
        if (!this::tipRanksProcessor.isInitialized) {
            injectDependencies()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        throw IllegalArgumentException("Not supported")
    }

    override fun onCreate() {
        super.onCreate()
        ensureInjected()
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
        if (this::tipRanksProcessor.isInitialized) {
            Logger.debug("Receive authenticate server event")
            // The socket is made its own client's listener before authentication is requested.
            tipRanksProcessor.client.setListener(tipRanksProcessor)
            tipRanksProcessor.ensureAuthenticated()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val action = intent.action
            // A missing EXTRA_SYMBOL gives null here. The command is then skipped but still
            // returns START_STICKY.
            val symbol = intent.getStringExtra("EXTRA_SYMBOL")
            if (action != null && symbol != null && this::tipRanksProcessor.isInitialized) {
                Logger.debug("onStartCommand $action for symbol $symbol")
                // Each command covers only the symbol it carries. For example, starting "A" and
                // then stopping "B" leaves "A" still being watched by startWatch.
                when(action) {
                    "ACTION_START" -> {
                        tipRanksProcessor.startWatch(symbol)
                    }
                    "ACTION_SEND_INITIAL" -> {
                        tipRanksProcessor.requestInitialData(symbol)
                    }
                    "ACTION_STOP" -> {
                        tipRanksProcessor.stopWatch(symbol)
                    }
                }
            }
            // A non-null intent returns START_STICKY whether or not its command ran. The null
            // intent that comes with a system restart returns START_NOT_STICKY.
            return Service.START_STICKY
        }
        return Service.START_NOT_STICKY
    }

}
