package com.renbetra.ui.stock.info

import android.app.Service
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import backend.StreamServer
import com.google.gson.Gson
import com.ixvevio.charting.visuals.IxveVioSurface
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.chart2.OhlcSeries
import com.renbetra.model.service.Endpoints
import com.renbetra.ui.screen.home.HomeFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.ixvevio.data.model.SeriesValues
import com.renbetra.ui.widgets.ShapeView
import com.renbetra.chart2.TechValueSeries
import com.renbetra.model.data.ChartInterval
import com.renbetra.mvp.data.db.TabItem
import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistDialog
import com.renbetra.ui.widgets.recycler.Recycler
import kotlinx.coroutines.runBlocking
import android.widget.HorizontalScrollView
import com.renbetra.ui.widgets.OracleWidget
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit

/** The stock detail screen's jobs against the stand-in backend and stream server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StockDetailJobsTest {
    companion object {
        private val backend = BackendServer.start(0)
        private val streams = StreamServer.start(backend, 0)

        @JvmStatic @AfterClass
        fun stop() {
            streams.stop()
            backend.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private val services = mutableMapOf<String, ServiceController<Service>>()

    @After
    fun stopServices() = services.values.forEach { it.destroy() }

    @Before
    fun signIn() {
        com.renbetra.forgetEventBus()
        // The library's start-up provider (library manifests are not merged into this build).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.renbetra.com.squareup.picasso")
        System.setProperty("backend.ws", streams.url())
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
    }

    /** Runs the main looper and the services the screen starts (as the system would), until the condition holds. */
        private fun until(seconds: Int = 15, condition: () -> Boolean) = com.renbetra.runScreens(app, services, seconds, "", condition)

    private lateinit var detail: StockDetailFragment
    private lateinit var home: org.robolectric.android.controller.ActivityController<ScreenHomeActivity>

    /**
     * Opens the symbol from the home screen, as a tap on it does; with [loaded], waits for its chart. With [signedIn],
     * waits first for the home screen's level 1 quote (its socket signed in).
     */
    private fun openDetail(symbol: String = "NRTH", loaded: Boolean = true, signedIn: Boolean = true): View {
        home = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup()
        val activity = home.get()
        if (signedIn) until { activity.findViewById<TextView>(R.id.tv_last_price).text.isNotEmpty() }
        activity.showStockDetail(symbol, "")
        until { activity.supportFragmentManager.findFragmentByTag(StockDetailFragment::class.java.simpleName)?.view != null }
        detail = activity.supportFragmentManager.findFragmentByTag(StockDetailFragment::class.java.simpleName) as StockDetailFragment
        if (loaded) until { candleDates(detail.requireView()).isNotEmpty() }
        return detail.requireView()
    }

    private fun <T : View> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    private fun texts(view: View) = view.all(TextView::class.java).map { it.text.toString() }

    private fun doubles(values: SeriesValues<*>) = (0 until values.size).map { values.getAsDouble(it) }

    private fun candleDates(view: View): List<Long> {
        val surface = view.findViewById<IxveVioSurface>(R.id.candlestick_chart_surface)
        val candles = surface.renderableSeries.map { it.dataSeries }.filterIsInstance<OhlcSeries>().firstOrNull()
            ?: return emptyList()
        val x = candles.xValues
        return (0 until x.size).map { (x[it] as Date).time }.sorted()
    }

    @Test
    fun openingTheScreenLoadsTheDefaultPeriodIntoTheChart() {
        val view = openDetail()
        assertEquals("NRTH", view.findViewById<TextView>(R.id.tv_symbol).text.toString())
        // the company name comes with the chart data
        assertEquals("Northwind Devices Inc.", view.findViewById<TextView>(R.id.tv_company_name).text.toString())

        val day = TimeUnit.DAYS.toMillis(1)
        val year = candleDates(view)
        assertTrue(year.size > 20)
        assertTrue(year.last() - year.first() > 40 * day)
        assertEquals(View.GONE, view.findViewById<View>(R.id.no_data_panel).visibility)
    }

    @Test
    fun streamsFillTheQuoteOrderFlowOracleLevelsAndRatings() {
        val view = openDetail()
        val last = view.findViewById<TextView>(R.id.tv_last_price)
        val bid = view.findViewById<TextView>(R.id.tv_bid)
        val ratings = view.findViewById<View>(R.id.tip_ranks_widget)
        val oracle = view.findViewById<OracleWidget>(R.id.oracle_widget)
        val ruler = oracle.all(HorizontalScrollView::class.java).single()
        // ratings come on request, or else with the stream's update every 15 s
        until(30) { last.text.isNotEmpty() && bid.text.endsWith("%") && ratings.visibility == View.VISIBLE && ruler.visibility == View.VISIBLE }
        // bid and ask shares of the order flow make up the whole
        assertTrue(last.text.toString().toDouble() > 0)
        val ask = view.findViewById<TextView>(R.id.tv_ask).text
        assertEquals(100.0, bid.text.trimEnd('%').toString().toDouble() + ask.trimEnd('%').toString().toDouble(), 0.11)
        // the basics come with the quote: open, average volume, market cap, EPS, float, 52-week high
        fun basic(id: Int) = (view.findViewById<ViewGroup>(id).getChildAt(1) as TextView).text.toString()
        val basics = listOf(R.id.number_open, R.id.number_avg_vol, R.id.number_market_cap, R.id.number_eps, R.id.number_float, R.id.number_w_high).map(::basic)
        assertTrue(basics.toString(), basics.none { it.isEmpty() || it == "-" })
    }

    @Test
    fun periodAndIntervalChoicesReloadTheChartWithTheirRequest() {
        val view = openDetail()
        val minute = TimeUnit.MINUTES.toMillis(1)
        fun steps() = candleDates(view).zipWithNext { a, b -> b - a }
        // a week comes in its default 30-minute bars, from a week back
        view.findViewById<RadioButton>(R.id.radio_btn_week).performClick()
        until { steps().isNotEmpty() && steps().min() == 30 * minute }
        val week = candleDates(view)
        assertTrue(week.first() >= System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        assertTrue(week.last() - week.first() > TimeUnit.DAYS.toMillis(1))
        // picking 15 minutes asks again for 15-minute bars of the same week
        val intervals = view.findViewById<Spinner>(R.id.spinner_chart_interval)
        assertEquals(listOf(ChartInterval.FIFTEEN_MINUTE, ChartInterval.THIRTY_MINUTE, ChartInterval.HOUR),
            (0 until intervals.adapter.count).map { intervals.adapter.getItem(it) })
        intervals.setSelection(0)
        until { steps().isNotEmpty() && steps().min() == 15 * minute }
        assertTrue(candleDates(view).all { (it / minute) % 15 == 0L })
        assertTrue(candleDates(view).first() >= week.first())
    }

    @Test
    fun aSymbolOpenedWhileLevelOneSignsInLeavesTheSharedSocketWorking() {
        // level 1's stock-info mode subscribes on the socket the home screen's list mode opened, its sign-in still pending
        openDetail(loaded = false, signedIn = false)
        val activity = detail.requireActivity() as ScreenHomeActivity
        val quotes = com.renbetra.Posted(com.renbetra.event.StockSetHolder::class.java)
        activity.onBackPressed()
        // back home, the list mode's live quotes still come over the same socket: each streamed trade adds to the volume
        fun last() = activity.findViewById<TextView>(R.id.tv_last_price)?.text?.toString() ?: ""
        until { detail.view == null && last().isNotEmpty() && quotes.events.any { it.stocks.isNotEmpty() } }
        val stock = quotes.events.first { it.stocks.isNotEmpty() }.stocks.first()
        val volume = stock.fields[15]?.value
        until(20) { stock.fields[15]?.value != volume }
    }

    @Test
    fun theStarAndTheWatchlistDialogStoreTheSymbol() {
        val view = openDetail("NRTH", loaded = false)
        val tabs = detail.tabsRepository
        val star = view.findViewById<ImageView>(R.id.button_add_to_favs)
        fun icon() = shadowOf(star.drawable).createdFromResId
        until { icon() == R.drawable.ic_star_not_filled }
        runBlocking { tabs.saveTab(TabItem("Tech", arrayListOf(), false)) }
        // a tap adds it to the first watchlist
        star.performClick()
        until { icon() == R.drawable.ic_star_filled }
        assertTrue("NRTH" in runBlocking { tabs.loadFirstTab() }!!.stocks)

        // a long tap picks other watchlists
        star.performLongClick()
        until { detail.childFragmentManager.findFragmentByTag(SelectWatchlistDialog::class.java.simpleName) != null }
        val dialog = (detail.childFragmentManager.findFragmentByTag(SelectWatchlistDialog::class.java.simpleName) as SelectWatchlistDialog).dialog!!
        val list = dialog.window!!.decorView.all(Recycler::class.java).single()
        until { list.adapter?.itemCount == 2 && list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it) }.single { "Tech" in texts(it) }.performClick()
        until { runBlocking { tabs.loadTabByName("Tech") }?.stocks == listOf("NRTH") }
        dialog.findViewById<View>(R.id.iv_close_watchlist_dialog).performClick()

        // taken off the first watchlist, it shows as kept in another
        star.performClick()
        until { icon() == R.drawable.ic_star_outlined }
        assertFalse("NRTH" in runBlocking { tabs.loadFirstTab() }!!.stocks)

        // recreated by the system with the dialog open, the screen comes back on Home
        star.performLongClick()
        until { detail.childFragmentManager.findFragmentByTag(SelectWatchlistDialog::class.java.simpleName) != null }
        home.recreate()
        until { home.get().supportFragmentManager.findFragmentById(R.id.home_container) is HomeFragment }
    }

    @Test
    fun aChosenIndicatorAndItsPeriodRecomputeItsLine() {
        val view = openDetail()
        val line = view.findViewById<IxveVioSurface>(R.id.candlestick_chart_surface).renderableSeries
        fun closes() = doubles(line.map { it.dataSeries }.filterIsInstance<OhlcSeries>().single().fourthValues)
        fun sma() = doubles(line.map { it.dataSeries }.filterIsInstance<TechValueSeries>().single().yValues)
        // the moving average at a settled bar (the last one moves with live trades)
        fun expected(period: Int) = closes().let { c -> c.subList(c.size - 1 - period, c.size - 1).average() }
        view.findViewById<Spinner>(R.id.spinner_tech_indicator).setSelection(2)
        until { sma().size == closes().size && Math.abs(sma()[sma().size - 2] - expected(15)) < 1e-6 }
        val values = view.findViewById<RecyclerView>(R.id.rv_tech_values)
        assertTrue(texts(values).single().matches(Regex(".*: [0-9.,]+")))

        // the period cell opens a dialog; a new period recomputes the line
        val params = view.findViewById<RecyclerView>(R.id.rv_tech_params)
        until { params.childCount == 1 }
        params.getChildAt(0).all(ShapeView::class.java).single().performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_tech_param_value).setText("5")
        dialog.findViewById<View>(R.id.button_set_tech_param).performClick()
        until { Math.abs(sma()[sma().size - 2] - expected(5)) < 1e-6 }
        assertTrue(texts(params).single().endsWith(": 5"))
    }

    @Test
    fun hotPredictionsListTheRisingSymbolsOfItsIndustryOnReturnAndOpenThem() {
        val view = openDetail("BLUE", loaded = false)
        val list = view.findViewById<RecyclerView>(R.id.rv_hot_predictions)
        // sector and industry come with the first quote; the next request (on return, or a minute later) asks for them
        until { view.findViewById<TextView>(R.id.tv_last_price).text.isNotEmpty() }
        home.pause().resume()
        until { list.childCount == 2 }
        // of the two software symbols only BLUE rose on the last day
        assertEquals(listOf("BLUE"), texts(list.getChildAt(1)))
        list.getChildAt(1).performClick()
        until { detail.requireActivity().supportFragmentManager.fragments.filterIsInstance<StockDetailFragment>().any { it !== detail && it.view != null } }
    }

    @Test
    fun theHeaderAndTheLastBarFollowTheStreamAfterTheHomeScreenLetGo() {
        val view = openDetail()
        val last = view.findViewById<TextView>(R.id.tv_last_price)
        val candles = view.findViewById<IxveVioSurface>(R.id.candlestick_chart_surface).renderableSeries
        fun lastClose() = doubles(candles.map { it.dataSeries }.filterIsInstance<OhlcSeries>().single().fourthValues).last()
        // the home screen's list quotes stop as it goes; the symbol's own quotes and trades go on
        val trades = com.renbetra.Posted(com.renbetra.event.TradeHolder::class.java)
        until(20) { trades.events.size >= 3 && last.text.isNotEmpty() && Math.abs(lastClose() - last.text.toString().toDouble()) < 0.005 }
    }

    @Test
    fun theSymbolsNewsListsItsStories() {
        val view = openDetail("NRTH", loaded = false)
        val news = view.findViewById<View>(R.id.fragment_news)
        until { texts(news).any { it.contains("Northwind tablet shipments rise") } }
        val list = news.all(RecyclerView::class.java).single()
        until { list.adapter!!.itemCount == 3 }
        // A story that comes in later goes on top at the next refresh (here: on the next resume).
        val story = Gson().fromJson("""{"symbol": "NRTH", "id": 110, "minutesAgo": 1, "source": "Wire", "headline": "Northwind adds a store"}""", com.google.gson.JsonObject::class.java)
        backend.data.getAsJsonArray("news").add(story)
        try {
            home.pause().resume()
            until { list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(0)?.itemView?.let { texts(it).contains("Northwind adds a store") } == true }
        } finally {
            backend.data.getAsJsonArray("news").remove(story)
        }
    }

    @Test
    fun anUnknownSymbolShowsTheNoDataPanelAndNoLevels() {
        val view = openDetail("ZZZZ", loaded = false)
        val noData = view.findViewById<View>(R.id.no_data_panel)
        until { noData.visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.chart_holder).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_panel).visibility)
        val oracle = view.findViewById<OracleWidget>(R.id.oracle_widget)
        assertEquals(View.GONE, oracle.all(HorizontalScrollView::class.java).single().visibility)
        assertEquals("", view.findViewById<TextView>(R.id.tv_last_price).text.toString())
    }
}
