/*
 * Keeps level-one stock subscriptions in a started service that switches between two modes: a
 * single-symbol stock-info processor and a multi-symbol stocks processor. Both processors are
 * injected together and share one StockModel. currentState records which mode's processor is set
 * as its client's listener, and setState clears the old mode's subscriptions before attaching the
 * new one. The companion sends subscribe, remove and reset intents, and an EventBus handler
 * re-attaches and re-authenticates the active processor. Destruction unregisters from the bus,
 * clears both modes and releases the application's chart source.
 */
package com.renbetra.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import com.renbetra.BaseApplication
import com.renbetra.event.StockFeedHolder
import com.renbetra.dashboard.Level1Service
import com.renbetra.dashboard.Level1Subscriber
import com.renbetra.dashboard.StockModel
import com.renbetra.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LevelOneService : Service() {

    /**
     * These are mode codes compared against currentState. resetState treats any value other than
     * stocksState, including -1, as the stock-info mode.
     */
    private val stockInfoState = 1

    private val stocksState = 2

    /**
     * Handed to both processors in ensureInitialized, so the two modes work on the same
     * subscription model.
     */
    private var subscriptionRegistry = StockModel()

    /**
     * -1 means no mode has been entered yet.
     */
    private var currentState = -1

    lateinit var mLevelOneStockProcessor: Level1Service
    lateinit var mLevelOneStocksProcessor: Level1Subscriber


    private val APPLICATION: BaseApplication
        get() = application as BaseApplication

    private fun injectDependencies() {
        APPLICATION.createChartSource().injectQuoteRepository(this)
    }

    private fun releaseDependencies() {
        APPLICATION.releaseChartSource()
    }

    override fun onCreate() {
        super.onCreate()
        ensureInitialized()
        EventBusHelper.INSTANCE.registerService(this)
    }

    private fun ensureInitialized() {
        // Injection runs only when neither processor is assigned. Both are read right after it, so
        // the next lines throw if either is still unassigned.
        if (!::mLevelOneStocksProcessor.isInitialized &&
                !::mLevelOneStockProcessor.isInitialized
        ) {
            injectDependencies()
            mLevelOneStocksProcessor.mModel = subscriptionRegistry
            mLevelOneStockProcessor.setModel(subscriptionRegistry)
        }
    }

    override fun onDestroy() {
        EventBusHelper.INSTANCE.unregisterService(this)
        stopAll()
        releaseDependencies()
        super.onDestroy()
    }

    /**
     * Example: going from stocks (2) to stock info (1) calls resetState(2), which clears the
     * stocks processor's subscriptions. It then sets currentState to 1 and makes the stock-info
     * processor its client's listener. On the first call, oldState -1 falls into resetState's else
     * branch and clears the stock-info subscription. A repeated call with the same mode returns
     * early and keeps the existing subscriptions.
     */
    private fun setState(newState: Int) {
        val oldState = currentState
        if (oldState == newState) {
            return
        }
        resetState(oldState)
        currentState = newState
        if (newState == stocksState) {
            if (::mLevelOneStocksProcessor.isInitialized) {
                mLevelOneStocksProcessor.getClient()
                        .setListener(mLevelOneStocksProcessor)
            }
        } else {
            if (newState == stockInfoState) {
                if (::mLevelOneStockProcessor.isInitialized) {
                    mLevelOneStockProcessor.getClient()
                            .setListener(mLevelOneStockProcessor)
                }
            }
        }
    }

    private fun stopAll() {
        // Clears both modes whatever currentState is, then stops the service.
        resetState(stocksState)
        resetState(stockInfoState)
        stopSelf()
    }

    private fun handleSubscribeStockInfo(intent: Intent) {
        setState(stockInfoState)
        val symbol =
                intent.getStringExtra("symbol") ?: ""
        // A missing extra becomes "", so no subscription is made and only the mode switch above
        // takes effect.
        if (!TextUtils.isEmpty(symbol)) {
            mLevelOneStockProcessor.subscribe(symbol)
            mLevelOneStockProcessor.postCurrentStock()
        }
    }

    private fun handleSubscribeStocks(intent: Intent) {
        setState(stocksState)
        val symbols =
                intent.getStringArrayExtra("symbols")
        val removeStocks =
                intent.getBooleanExtra("removeStock", false)
        // With removeStock set, the symbols are unsubscribed; otherwise they are subscribed and
        // posted. A null or empty array leaves subscriptions unchanged, but the switch to stocks
        // mode has already happened.
        if (symbols != null && symbols.isNotEmpty()) {
            if (removeStocks) {
                mLevelOneStocksProcessor.unsubscribe(*symbols)
            } else {
                mLevelOneStocksProcessor.subscribe(*symbols)
                mLevelOneStocksProcessor.postStocks(*symbols)
            }
        }
    }

    private fun resetState(state: Int) {
        if (state == stocksState) {
            if (::mLevelOneStocksProcessor.isInitialized) {
                mLevelOneStocksProcessor.resetSubscriptions()
            }
        } else {
            if (::mLevelOneStockProcessor.isInitialized) {
                mLevelOneStockProcessor.resetSubscription()
            }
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
        // If either processor is unassigned, the command is dropped but START_STICKY is still
        // returned. Unknown actions also fall through to START_STICKY.
        if (action == null || !::mLevelOneStockProcessor.isInitialized ||
                !::mLevelOneStocksProcessor.isInitialized) {
            return Service.START_STICKY
        }
        if (action == "subscribeStocks" ||
                action == "subscribeStockInfo"
        ) {
            ensureInitialized()
        }
        when (action) {
            "subscribeStockInfo" -> handleSubscribeStockInfo(
                    intent
            )
            "subscribeStocks" -> handleSubscribeStocks(
                    intent
            )
            "resetStocks" -> resetState(
                    stocksState
            )
            "resetStockInfo" -> resetState(
                    stockInfoState
            )
        }
        return Service.START_STICKY
    }

    /**
     * Runs on an EventBus background thread. In stock-info mode it re-attaches and authenticates
     * the single-symbol processor. Any other state, including -1, uses the stocks processor.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveAuthenticateServerEvent(event: StockFeedHolder) {
        if (::mLevelOneStocksProcessor.isInitialized) {
            timber.log.Timber.d("Receive authenticate server event")
            if (currentState == stockInfoState) {
                mLevelOneStockProcessor.getClient()
                        .setListener(mLevelOneStockProcessor)
                mLevelOneStockProcessor.ensureAuthenticated()
            } else {
                mLevelOneStocksProcessor.getClient()
                        .setListener(mLevelOneStocksProcessor)
                mLevelOneStocksProcessor.ensureAuthenticated()
            }
        }
    }

    companion object {

        private fun startAction(action: String, context: Context) {
            val intent = Intent(context, LevelOneService::class.java)
            intent.action = action
            context.startService(intent)
        }


        fun resetStockInfo(context: Context) {
            startAction(
                    "resetStockInfo",
                    context
            )
        }

        fun resetStocks(context: Context) {
            startAction(
                    "resetStocks",
                    context
            )
        }

        /**
         * Stopping the service leads to onDestroy, which unregisters from EventBus and clears both
         * modes.
         */
        fun stopService(context: Context) {
            context.stopService(
                    Intent(
                            context,
                            LevelOneService::class.java
                    )
            )
        }

        fun subscribeStockInfo(
                context: Context,
                symbol: String
        ) {
            val intent = Intent(context, LevelOneService::class.java)
            intent.action =
                    "subscribeStockInfo"
            intent.putExtra(
                    "symbol",
                    symbol
            )
            context.startService(intent)
        }

        /**
         * The list is converted to a String array because the service reads it back with
         * getStringArrayExtra.
         */
        fun subscribeStocks(
                symbols: List<String>,
                context: Context
        ) {
            val intent = Intent(context, LevelOneService::class.java)
            intent.action =
                    "subscribeStocks"
            intent.putExtra(
                    "symbols",
                    symbols.toTypedArray()
            )
            context.startService(intent)
        }

        /**
         * Reuses the "subscribeStocks" action with removeStock set. handleSubscribeStocks
         * therefore switches to stocks mode and unsubscribes these symbols instead of subscribing
         * them.
         */
        fun removeStocks(
                symbols: List<String>,
                context: Context
        ) {
            val intent = Intent(context, LevelOneService::class.java)
            intent.action =
                    "subscribeStocks"
            intent.putExtra(
                    "removeStock",
                    true
            )
            intent.putExtra(
                    "symbols",
                    symbols.toTypedArray()
            )
            context.startService(intent)
        }
    }
}
