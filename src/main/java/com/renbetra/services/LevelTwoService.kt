/*
 * Manages a level-two quote subscription for a single symbol inside a started service. onCreate
 * injects the Level2Service processor, points its client's listener at it and registers on
 * EventBus. Intents from the companion helpers then subscribe a symbol or unsubscribe. A
 * StockFeedHolder event re-attaches the listener and re-authenticates. Destruction unregisters
 * from the bus, unsubscribes and releases the application's quote source.
 */
package com.renbetra.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import com.renbetra.BaseApplication
import com.renbetra.event.StockFeedHolder
import com.renbetra.stream.level2.Level2Service
import com.renbetra.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LevelTwoService : Service() {

    lateinit var mLevelTwoStockProcessor: Level2Service

    private val APPLICATION: BaseApplication
        get() = application as BaseApplication

    private fun injectDependencies() {
        APPLICATION.createQuoteSource().injectLevelTwoService(this)
    }

    private fun releaseDependencies() {
        APPLICATION.releaseQuoteSource()
    }

    override fun onCreate() {
        super.onCreate()
        ensureInitialized()
        EventBusHelper.INSTANCE.registerService(this)
    }

    /**
     * Injects the processor if it is not yet initialized
     */
    private fun ensureInitialized() {
        if (!::mLevelTwoStockProcessor.isInitialized) {
            injectDependencies()
            // This line reads the processor right after injection, so it throws if injection left
            // the field unassigned.
            mLevelTwoStockProcessor.getClient().setListener(mLevelTwoStockProcessor)
        }
    }

    override fun onDestroy() {
        EventBusHelper.INSTANCE.unregisterService(this)
        // Unsubscribes while the quote source is still held, before releaseDependencies drops it.
        resetStock2()
        stopSelf()
        releaseDependencies()
        super.onDestroy()
    }

    private fun handleSubscribeStock2Info(intent: Intent) {
        // A missing "symbol2" extra becomes "", and an empty symbol is ignored.
        val symbol =
                intent.getStringExtra("symbol2") ?: ""
        if (!TextUtils.isEmpty(symbol)) {
            mLevelTwoStockProcessor.subscribe(symbol)
        }
    }

    private fun resetStock2() {
        if (::mLevelTwoStockProcessor.isInitialized) {
            mLevelTwoStockProcessor.unsubscribe()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        throw IllegalArgumentException(" Not supported")
    }

    override fun onStartCommand(
            intent: Intent?,
            flags: Int,
            startId: Int
    ): Int {
        // A null intent is not handled, and the service asks not to be recreated if it is killed.
        if (intent == null) {
            return Service.START_NOT_STICKY
        }
        val action = intent.action
        // Without an injected processor, the command is dropped yet START_STICKY is returned.
        // Unrecognized actions also fall through to START_STICKY.
        if (action == null || !::mLevelTwoStockProcessor.isInitialized) {
            return Service.START_STICKY
        }
        if (action == "subscribeStocks2" ||
                action == "subscribeStock2Info"
        ) {
            ensureInitialized()
        }
        when (action) {
            "subscribeStock2Info" -> handleSubscribeStock2Info(
                    intent
            )
            "resetStock2Info" -> resetStock2()
        }
        return Service.START_STICKY
    }

    /**
     * Runs on an EventBus background thread. It re-sets the processor as its client's listener,
     * then calls ensureAuthenticated.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveAuthenticateServerEvent(event: StockFeedHolder) {
        if (::mLevelTwoStockProcessor.isInitialized) {
            timber.log.Timber.d("Receive authenticate server event")
            mLevelTwoStockProcessor.getClient()
                    .setListener(mLevelTwoStockProcessor)
            mLevelTwoStockProcessor.ensureAuthenticated()
        }
    }

    companion object {

        fun unsubscribeQuotes(context: Context) {
            // Sends "resetStock2Info", which onStartCommand routes to resetStock2 and from there
            // to the processor's unsubscribe.
            context.startService(Intent(context, LevelTwoService::class.java).setAction("resetStock2Info"))
        }

        fun stopService(context: Context) {
            // Stopping the service leads to onDestroy, which unregisters from EventBus and
            // unsubscribes.
            context.stopService(
                    Intent(
                            context,
                            LevelTwoService::class.java
                    )
            )
        }

        /**
         * The symbol travels under the "symbol2" extra, which handleSubscribeStock2Info reads
         * back.
         */
        fun subscribeStock2Info(
                context: Context,
                symbol: String
        ) {
            val intent =
                    Intent(context, LevelTwoService::class.java)
            intent.action =
                    "subscribeStock2Info"
            intent.putExtra(
                    "symbol2",
                    symbol
            )
            context.startService(intent)
        }
    }
}
