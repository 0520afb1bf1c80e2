package com.renbetra.ui.stock.info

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
import com.renbetra.ui.screen.home.ScreenHomeActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.util.Date
import java.util.TimeZone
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

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Before
    fun signIn() {
        // a device in the market's zone (the calendar's trading days are laid in the default zone)
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // The library's start-up provider (library manifests are not merged into this build).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.renbetra.com.squareup.picasso")
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
    }

    private fun idle(ms: Long = 3000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    private fun idleUntil(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    private fun candleDates(view: View): List<Long> {
        val surface = view.findViewById<IxveVioSurface>(R.id.candlestick_chart_surface)
        val candles = surface.renderableSeries.map { it.dataSeries }.filterIsInstance<OhlcSeries>().firstOrNull()
            ?: return emptyList()
        val x = candles.xValues
        return (0 until x.size).map { (x[it] as Date).time }
    }

    @Test
    fun openingTheScreenLoadsTheDefaultPeriodIntoTheChart() {
        val activity = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup().get()
        idle(500)
        activity.showStockDetail("NRTH", "")
        idleUntil { activity.supportFragmentManager.findFragmentByTag(StockDetailFragment::class.java.simpleName)?.view?.let { candleDates(it).isNotEmpty() } == true }
        val view = activity.supportFragmentManager.findFragmentByTag(StockDetailFragment::class.java.simpleName)!!.requireView()
        assertEquals("NRTH", view.findViewById<TextView>(R.id.tv_symbol).text.toString())
        // the company name comes with the chart data
        assertEquals("Northwind Devices Inc.", view.findViewById<TextView>(R.id.tv_company_name).text.toString())

        val day = TimeUnit.DAYS.toMillis(1)
        val year = candleDates(view)
        assertTrue(year.size > 20)
        assertTrue(year.last() - year.first() > 40 * day)
        assertEquals(View.GONE, view.findViewById<View>(R.id.no_data_panel).visibility)
    }

}
