/*
 * Runs the level 1 stream path end to end under Robolectric. A WebSocketClient on OkHttp connects
 * to the /level1 path of a StreamServer that the test starts. Level1Service parses the messages
 * with the parser from ParserModule, and the results arrive as StockHolder and TradeHolder events
 * on the default EventBus. Events moves each event into a blocking queue, so the test thread can
 * wait for it with a timeout. Subscribing to one symbol must yield a consistent Stock, then a
 * Trade for the same stock, and then a stock update whose field 14 equals the price of a trade
 * seen.
 */
package com.renbetra.dashboard

import android.app.Application
import backend.BackendServer
import backend.StreamServer
import com.renbetra.broker.ParserModule
import com.renbetra.event.StockHolder
import com.renbetra.event.TradeHolder
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.data.stream.Trade
import com.renbetra.network.client.socket.WebSocketClient
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

/** Level 1 end to end: Level1Service on OkHttp against the stand-in stream server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Level1StreamTest {
    /**
     * These live in the companion object, so one backend, and one stream server built on it, serve
     * every test of the class. stop closes them once after the last test, the stream server first.
     */
    companion object {
        private val backend = BackendServer.start(0)
        private val streams = StreamServer.start(backend, 0)

        @JvmStatic @AfterClass
        fun stop() {
            streams.stop()
            backend.stop()
        }
    }

    /**
     * Subscriber methods with no thread mode run on the thread that posts the event, so these
     * queues hand events across threads to the polling test.
     */
    class Events {
        val stocks = LinkedBlockingQueue<Stock>()
        val trades = LinkedBlockingQueue<Trade>()
        @Subscribe fun onStock(event: StockHolder) { stocks += event.stock }
        @Subscribe fun onTrade(event: TradeHolder) { trades += event.trade }
    }

    @Test
    fun subscribedSymbolArrivesAsStockThenTradesMoveIt() {
        val module = ParserModule()
        val client = WebSocketClient.Builder(OkHttpClient()).url(streams.url() + "/level1").build()
        // The model and the client's listener are both wired before subscribe is called, so the
        // service is ready for its first reply.
        val service = Level1Service(client, null, module.provideMessageParser(module.provideStockBox(RuntimeEnvironment.getApplication().assets)))
        service.setModel(StockModel())
        client.setListener(service)
        val events = Events()
        // Registered before subscribing so the first Stock event is not posted to no one. The
        // finally block unregisters it because the default bus outlives this test.
        EventBus.getDefault().register(events)
        try {
            service.subscribe("NRTH")
            // poll returns null after the timeout, and !! turns that into a failure.
            val stock = events.stocks.poll(10, SECONDS)!!
            assertEquals("NRTH", stock.name)
            val last = stock.findValueById<Double>(14)
            val close = stock.findValueById<Double>(19)
            // Field 14 must lie strictly between fields 12 and 13, and field 22 must equal 14
            // minus 19 within 0.005. For example, a last of 10.25 with 19 at 10.00 needs 22
            // between 0.245 and 0.255.
            assertTrue(stock.findValueById<Double>(12) < last && last < stock.findValueById<Double>(13))
            assertEquals(last - close, stock.findValueById<Double>(22), 0.005)

            val trade = events.trades.poll(5, SECONDS)!!
            assertEquals(stock.stockId, trade.stockId)
            // the model takes each trade's price as the stock's last (a later tick may already have moved it)
            val moved = events.stocks.poll(5, SECONDS)!!.findValueById<Double>(14)
            // The pause lets trades that arrived around the updated stock reach the queue, so the
            // check below can match whichever trade set the last price.
            Thread.sleep(300)
            assertTrue(moved in (listOf(trade) + events.trades).map { it.price })
        } finally {
            EventBus.getDefault().unregister(events)
            client.stop()
        }
    }
}
