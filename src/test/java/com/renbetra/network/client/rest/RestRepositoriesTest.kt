/*
 * Exercises the app's REST repositories against a local backend server started once for the whole
 * class on a free port. Each test builds an API in two steps: a server API from the shared HTTP
 * client and the endpoints configuration, then a wrapper around it with the shared caller. The
 * endpoints configuration is itself loaded from the server when the test instance is built, so
 * every API here depends on that first request succeeding. Suspend calls are bridged with
 * runBlocking, and callback-style calls are awaited by idling the Robolectric main looper.
 */
package com.renbetra.network.client.rest

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.renbetra.api.provider.ApiServiceModule
import com.renbetra.api.provider.CloudFunctionsApiProvider
import com.renbetra.api.provider.UnsafeHttpClientFactory
import com.renbetra.di.AppConfig
import com.renbetra.model.data.ChartInterval
import com.renbetra.model.data.ChartPeriod
import com.renbetra.model.request.BullOfTheDayRequest
import com.renbetra.model.request.ChartIntervalsRequest
import com.renbetra.model.request.ChatHistoryRequest
import com.renbetra.model.request.EmailModel
import com.renbetra.model.request.NewHeadlineRequest
import com.renbetra.model.request.NewslettersRequest
import com.renbetra.model.request.OptInRequest
import com.renbetra.model.request.OracleLevelsRequest
import com.renbetra.model.request.UserModel
import com.renbetra.network.api.endpoints.EndpointsApi
import com.renbetra.network.client.rest.repository.EndpointsRepositoryImpl
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestRepositoriesTest {
    companion object {
        private val server = BackendServer.start(0)

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    /**
     * A single HTTP client is shared by the endpoints repository and every server API built in the
     * tests.
     */
    private val client = UnsafeHttpClientFactory().getClient()
    private val caller = ApiCallerImpl(RuntimeEnvironment.getApplication())
    private val module = ApiServiceModule()

    /**
     * Builds a new Retrofit for the given base URL, so a test can aim the endpoints call at a path
     * the server does not serve. It uses the coroutine call adapter and the Gson converter.
     */
    private fun endpointsRepository(base: String) = EndpointsRepositoryImpl(caller,
        Retrofit.Builder().baseUrl(base).addCallAdapterFactory(CoroutineCallAdapterFactory()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(EndpointsApi::class.java))

    /**
     * Runs during construction, so each test instance fetches the endpoints before any test method
     * runs. Every provide...ServerApi call below reads its base address from this config.
     */
    private val config = AppConfig().apply { setEndpoints(kotlinx.coroutines.runBlocking { endpointsRepository(server.url()).getEndpoints() }) }

    /**
     * Blocks the test thread until the suspend call returns, so assertions can use its value
     * directly.
     */
    private fun <T> run(block: suspend () -> T): T = kotlinx.coroutines.runBlocking { block() }

    /**
     * The result that the caller's 404 handling is expected to produce: the message and the status
     * code.
     */
    private fun notFound() = ApiResult.Error("Not found (404).", 404)

    @Test
    fun endpointsPointAtTheServerOrAreNull() {
        // The server describes its own endpoints relative to its URL, so the proxy sits at its
        // "proxy/" path.
        assertEquals(server.url() + "proxy/", config.endpoints.proxyServerAddress)
        // A base path with no endpoints document makes getEndpoints return null rather than throw.
        assertNull(run { endpointsRepository(server.url() + "missing/").getEndpoints() })
    }

    @Test
    fun marketData() {
        val stock = module.provideProxyApi(caller, module.provideProxyServerApi(client, config))
        assertEquals("https://bluefin.example", run { stock.getCompanyInfo("BLUE") }.link)
        // An unknown symbol still yields company info, with an empty link instead of an error.
        assertEquals("", run { stock.getCompanyInfo("ZZZZ") }.link)
        val info = run { stock.getStockInfo("NRTH") }
        assertEquals(6.12, info.eps!!, 0.0)
        assertEquals(1508000000L, info.fFloat)
        val daily = run { stock.getChartPeriodData(ChartIntervalsRequest("NRTH", ChartPeriod.YEAR, ChartInterval.DAY.code)) }
        // A YEAR period at DAY intervals comes back from this server as exactly 60 points.
        assertEquals(60, daily.chartData.size)
        assertEquals("Northwind Devices Inc.", daily.equityInfo?.longName)
        val week = run { stock.getChartPeriodData(ChartIntervalsRequest("NRTH", ChartPeriod.WEEK, ChartInterval.HOUR.code)) }
        // Each hourly point must start at half past an hour. For example, a start at 10:30 leaves
        // 1,800,000 ms (30 × 60,000) after dividing by 3,600,000.
        assertTrue(week.chartData.isNotEmpty() && week.chartData.all { it.startDateTime!!.time % 3_600_000 == 30 * 60_000L })
        // Casting to Success fails the test with a ClassCastException whenever the call returns an
        // error instead.
        assertEquals(listOf("BLUE"), (run { stock.searchSymbols("bluefin") } as ApiResult.Success).value.map { it.symbol })
        assertEquals(emptyList<Any>(), (run { stock.searchSymbols("qqqq") } as ApiResult.Success).value)
        assertTrue((run { stock.getHolidays() } as ApiResult.Success).value.holidays.contains("2026-12-25"))
    }

    @Test
    fun newsPagedByLastStory() {
        val news = module.provideProxyXmlApi(caller, module.provideProxyXmlServerApi(client, config))
        // The number in the request is the newest story already held, and 0 asks for everything.
        // The page lists the newest story first.
        val page = (run { news.getNews(NewHeadlineRequest("NRTH", 0)) } as ApiResult.Success).value.news
        assertEquals(listOf(109, 104, 101), page.newsItem.map { it.sttNewsId })
        // Passing 104 leaves only the newer story 109. Passing 109 leaves an empty page whose
        // count is 0.
        assertEquals(listOf(109), (run { news.getNews(NewHeadlineRequest("NRTH", 104)) } as ApiResult.Success).value.news.newsItem.map { it.sttNewsId })
        assertEquals(0, (run { news.getNews(NewHeadlineRequest("NRTH", 109)) } as ApiResult.Success).value.news.newsItemCount)
        assertEquals(notFound(), run { news.getNews(NewHeadlineRequest("ZZZZ", 0)) })
    }

    @Test
    fun oracleLevels() {
        val oracle = module.provideOracleApi(caller, module.provideOracleServerApi(client, config))
        val levels = (run { oracle.getOracleLevels(OracleLevelsRequest("SOLA")) } as ApiResult.Success).value
        // Every support prediction must lie below the pivot and every resistance prediction above
        // it.
        assertTrue(levels.support!!.predictions.all { it.value < levels.pivot!! } && levels.resistance!!.predictions.all { it.value > levels.pivot!! })
        assertEquals(notFound(), run { oracle.getOracleLevels(OracleLevelsRequest("ZZZZ")) })
    }

    @Test
    fun chatHistory() {
        val feed = module.provideFeedApi(caller, module.provideFeedServerApi(client, config))
        // The history is requested for the current UTC date. The day before, with no users listed,
        // gives an empty list.
        val now = LocalDateTime.now(ZoneOffset.UTC)
        val messages = (run { feed.getChatHistory(ChatHistoryRequest(now, "morning-call", listOf("dana"))) } as ApiResult.Success).value
        // Messages come back in the order asserted, with the later message first.
        assertEquals(listOf("Taking half off NRTH here.", "Watching NRTH above yesterday's high."), messages.map { it.content })
        assertEquals(emptyList<Any>(), (run { feed.getChatHistory(ChatHistoryRequest(now.minusDays(1), "morning-call", listOf())) } as ApiResult.Success).value)
    }

    @Test
    fun bullOfTheDayFilter() {
        val bull = module.provideQueryBasedFilterApi(caller, module.provideQueryBasedFilterServerApi(client, config))
        // The filter is a query string with a sort and a limit. Only two symbols match, so the
        // LIMIT 7 has no effect, and they arrive sorted by symbol descending.
        val software = (run { bull.getBullOfTheDay(BullOfTheDayRequest("SECTOR=Technology AND INDUSTRY=Software AND TRADES > 1000 SORT BY SYMBOL DESC LIMIT 7")) } as ApiResult.Success).value
        assertEquals(listOf("CEDR", "BLUE"), software)
        // A malformed comparison operator makes the server answer 400, which the caller reports
        // with a generic message.
        assertEquals(ApiResult.Error("The server returned an error.", 400), run { bull.getBullOfTheDay(BullOfTheDayRequest("TRADES >> 1")) })
    }

    @Test
    fun signInAndPasswordReset() {
        val subscription = module.provideSubscriptionApi(caller, module.provideSubscriptionServerApi(client, config))
        val ok = (run { subscription.getSubscription(UserModel("pat@example.com", "secret1")) } as ApiResult.Success).value
        assertTrue(ok.success && ok.recurlyAccountId == "acct-1001")
        // A wrong password is still a successful call; the failure shows only in the body's
        // success flag.
        assertFalse((run { subscription.getSubscription(UserModel("pat@example.com", "wrong")) } as ApiResult.Success).value.success)
        val login = module.provideLoginApi(caller, module.provideLoginServerApi(client, config))
        // The login API's success field is the string "true" or "false", not a boolean.
        assertEquals("true", (run { login.sendEmail(EmailModel("kim@example.com")) } as ApiResult.Success).value.success)
        assertEquals("false", (run { login.sendEmail(EmailModel("nobody@example.com")) } as ApiResult.Success).value.success)
    }

    @Test
    fun newsletterOptInAndPush() {
        val newsletters = module.provideNewsletterApi(caller, module.provideNewsletterServerApi(client, config))
        // These calls share state on the server and must run in this order. First, allowing push
        // turns push on for every newsletter while none is opted in.
        val allowed = (run { newsletters.allowPushNotifications(NewslettersRequest("acct-1001", "pat@example.com", "token-1")) } as ApiResult.Success).value
        assertTrue(allowed.newsletters.all { it.isPushEnabled } && allowed.newsletters.none { it.optedIn })
        val optedIn = (run { newsletters.optInPushNotifications(OptInRequest("acct-1001", "token-1", listOf("SWING"))) } as ApiResult.Success).value
        // Opting in to one product code marks only that newsletter as opted in.
        assertEquals(listOf("SWING"), optedIn.newsletters.filter { it.optedIn }.map { it.productCode })
        assertTrue((run { newsletters.revokePushNotifications(NewslettersRequest("acct-1001")) } as ApiResult.Success).value.revoked)
        // After the revoke, no newsletter on the account has push enabled.
        assertFalse((run { newsletters.getNewsletters(NewslettersRequest("acct-1001")) } as ApiResult.Success).value.newsletters.any { it.isPushEnabled })
        assertEquals(notFound(), run { newsletters.getNewsletters(NewslettersRequest("acct-9999")) })
    }

    @Test
    fun registrationAndCodeCheck() {
        // Points the cloud functions calls at the test server's "functions/" path. It is set
        // before the API below is built.
        System.setProperty("functions.url", server.url() + "functions/")
        val contacts = ContactRemoteSourceImpl(CloudFunctionsApiProvider().buildApi(client))
        // Registration reports through a callback, so result holds either the notes string or the
        // error status, and awaitMain polls until one arrives.
        fun register(email: String): Any {
            var result: Any? = null
            contacts.registerContact(email, "Ann", "device-7", "hmac", "https://app.example", object : RegisterContactCallback {
                override fun onSuccess(registrationNotes: String) { result = registrationNotes }
                override fun onError(statusCode: Int) { result = statusCode }
            })
            return awaitMain { result }
        }
        // Success statuses are stored as they are and error statuses are negated, so the two can
        // be told apart. For example, an error 404 would come back as -404.
        fun verify(code: String): Int {
            var result: Int? = null
            contacts.verifyCode(code, "device-7", "hmac", object : VerifyCodeCallback {
                override fun onSuccess(statusCode: Int) { result = statusCode }
                override fun onError(statusCode: Int) { result = -statusCode }
            })
            return awaitMain { result }
        }
        assertEquals("UNREGISTERED", register("ann@example.com"))
        // A wrong code still reaches onSuccess, with 202 rather than 200.
        assertEquals(202, verify("x"))
        // The server remembers the code it sent to each address. Verifying that code answers 200,
        // and after that the same address registers as REGISTERED.
        assertEquals(200, verify(server.codeSentTo("ann@example.com")))
        assertEquals("REGISTERED", register("ann@example.com"))
        // This address is refused through onError, so the result is the bare status 503.
        assertEquals(503, register("spam@example.com"))
    }

    /**
     * Callbacks are posted to the main looper, which Robolectric runs only when idled. Each of the
     * up to 500 rounds runs queued tasks, checks the result and sleeps 10 ms, giving about 5 s
     * before the AssertionError.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no callback")
    }
}
