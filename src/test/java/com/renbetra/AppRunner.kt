package com.renbetra

import android.app.Activity
import android.app.SearchManager
import android.app.SearchableInfo
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleOwner
import backend.BackendServer
import backend.StreamServer
import com.renbetra.mvp.ui.splash.SplashActivity
import it.trade.server.TradeItBrokerServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.time.Duration
import java.util.TimeZone

/**
 * Starts the app as a user would (not a test: surefire's default includes leave it out):
 *   mvn -q -o test -Dtest=AppRunner -Dsteps=src/test/resources/steps/sign-in.txt
 * Starts the stand-ins (backend 8080, streams 8081, TradeIt 8090), launches SplashActivity and applies each step
 * to the front window (a showing popup, else the showing dialog, else the front activity), as the device and its user
 * would: activities the app starts come to the front (launch modes and flags as the system reads them), finished ones
 * go and hand their result to the one below. Steps, one a line (# comments; X in "double quotes" when it has spaces):
 *   click X [N] | type X TEXT | select ID TEXT | back | wait [SECONDS] | away SECONDS | link URL | web | kick
 *   | screen | shot FILE.png
 * X is an id name (the app's, then the framework's), else a view's shown text or hint; N picks the Nth shown match.
 */
@RunWith(RobolectricTestRunner::class)
// The session observer is instrumented so that the clock it reads (System.currentTimeMillis) is the device's (`away`).
@Config(application = MainApplication::class, instrumentedPackages = ["com.renbetra.tools.observers"], shadows = [AppRunner.DeviceSearchManager::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<Service>>()
    /** The intents of the screens started for a result. */
    private val requests = mutableMapOf<Activity, Intent>()
    /** Any screen's shadow: it reads the activity starts of the whole app. */
    private lateinit var starts: ShadowActivity
    private var toasts = 0
    private val top get() = stack.lastOrNull()?.get() ?: error("no screen open: the app has closed")
    private val ActivityController<out Activity>.state get() = (get() as LifecycleOwner).lifecycle.currentState

    @Test
    fun run() {
        // The device's clock shows the current time (Robolectric's starts in 1970) in New York's zone, the app's market's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        System.setProperty("backend.ws", "ws://localhost:8081")
        val backend = BackendServer.start(8080)
        val streams = StreamServer.start(backend, 8081)
        val broker = TradeItBrokerServer.start(8090)
        try {
            // As the device does at the start: the manifest's content providers (Picasso's hands it the context).
            for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty())
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
            launch(Intent(app, SplashActivity::class.java), false)
            starts = shadowOf(top)
            val steps = System.getProperty("steps")?.let { File(it).readLines() } ?: System.`in`.bufferedReader().readLines()
            for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                println("> $line")
                val (cmd, arg) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
                val (x, rest) = head(arg)
                when (cmd) {
                    "click" -> tap(pick(x, rest.ifEmpty { "1" }.toIntOrNull() ?: error("click X [N]: X in double quotes when it has spaces")) { true })
                    "type" -> (pick(x, 1) { it is EditText } as EditText).apply { requestFocus(); setText(rest) }
                    "select" -> (pick(x, 1) { it is AdapterView<*> } as AdapterView<*>).let { list ->
                        val items = (0 until list.adapter.count).map { i ->
                            tree(list.adapter.getView(i, null, list)).mapNotNull { (it as? TextView)?.text?.toString() }.joinToString(" ")
                        }
                        list.setSelection(items.indexOf(rest).takeIf { it >= 0 } ?: error("$x has no item $rest, only $items"))
                    }
                    "back" -> popup()?.dismiss() ?: dialog()?.onBackPressed() ?: top.onBackPressed()
                    "wait" -> Unit
                    "away" -> stack.last().let {
                        it.pause().stop()
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((arg.toDouble() * 1000).toLong()))
                        it.restart().resume().windowFocusChanged(true)
                    }
                    "link" -> link(arg)
                    "web" -> web(tree(front()).filterIsInstance<WebView>().firstOrNull { it.isShown } ?: error("no web view on screen"))
                    "kick" -> streams.kickOut()
                    "screen" -> screen()
                    "shot" -> shot(arg)
                    else -> error("unknown step: $line")
                }
                settle(if (cmd == "wait") arg.toDoubleOrNull() ?: 2.0 else 0.3)
            }
        } finally {
            services.values.forEach { it.destroy() }
            broker.stop(); streams.stop(); backend.stop()
        }
    }

    /** The first word (or "quoted words") of a step's argument, and the rest. */
    private fun head(arg: String): Pair<String, String> =
        Regex("^(?:\"([^\"]*)\"|(\\S*))\\s*(.*)$").find(arg)!!.groupValues.let { it[1].ifEmpty { it[2] } to it[3] }

    /** Starts an activity as the system does: its launch mode and the intent's flags decide whether an open one takes it. */
    private fun launch(intent: Intent, forResult: Boolean) {
        val info = intent.resolveActivityInfo(app.packageManager, 0) ?: return println("no activity takes $intent")
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (stack.isNotEmpty()) close(stack.removeLast())
        stack.lastOrNull()?.get()?.takeIf { it.intent.flags and Intent.FLAG_ACTIVITY_NO_HISTORY != 0 }?.finish()
        val singleTop = info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val at = stack.indexOfLast { it.get().javaClass.name == info.name && !it.get().isFinishing }
        if (at >= 0 && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0))
            while (stack.size > at + 1) close(stack.removeLast())
        if (at >= 0 && at == stack.lastIndex && singleTop) {
            stack.last().apply { if (state == State.RESUMED) pause() else if (state == State.CREATED) restart() }.newIntent(intent).resume().windowFocusChanged(true)
            return
        }
        if (at >= 0 && at == stack.lastIndex && flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) close(stack.removeLast())
        stack.lastOrNull()?.let { if (it.state == State.RESUMED) it.pause().stop() }
        stack += Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().windowFocusChanged(true)
        if (forResult) requests[top] = intent
    }

    private fun close(screen: ActivityController<out Activity>) {
        if (screen.state == State.RESUMED) screen.pause()
        if (screen.state == State.STARTED) screen.stop()
        screen.destroy()
    }

    /** A link tapped in another app: the activity whose intent filter takes it gets it. */
    private fun link(url: String) =
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), false)

    /** Fetches the page the web view was asked to load, as a browser would; a redirect to a link the app takes goes to the app. */
    private fun web(view: WebView) {
        var url = shadowOf(view).lastLoadedUrl ?: error("the web view loads nothing")
        while (url.startsWith("http")) {
            val page = java.net.URL(url).openConnection() as HttpURLConnection
            page.instanceFollowRedirects = false
            val code = try { page.responseCode } catch (e: java.io.IOException) { return println("$url cannot be loaded: $e") }
            println("$code $url")
            val location = page.getHeaderField("Location")
            if (code !in 300..399 || location == null) {
                val body = (if (code < 400) page.inputStream else page.errorStream)?.bufferedReader()?.readText().orEmpty()
                return println(body.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim().take(300))
            }
            url = URI(url).resolve(location).toString()
        }
        link(url)
    }

    /** Runs the main looper with the clock and real time for the seconds given, following started and finished activities and services. */
    private fun settle(seconds: Double) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            while (true) starts.nextStartedActivityForResult?.let { launch(it.intent, it.requestCode >= 0) } ?: break
            runStartedServices(app, services)
            // Finished screens go; the one that asked for a result gets it (before it resumes, when it comes to the front).
            for (gone in stack.filter { it.get().isFinishing }) {
                val caller = stack.getOrNull(stack.indexOf(gone) - 1)
                stack.remove(gone)
                close(gone)
                val request = requests.remove(gone.get())
                if (caller == null || request == null) continue
                if (caller === stack.last() && caller.state == State.CREATED) caller.restart()
                shadowOf(caller.get()).receiveResult(request, shadowOf(gone.get()).resultCode, shadowOf(gone.get()).resultIntent)
            }
            stack.lastOrNull()?.apply { if (state == State.CREATED) restart(); if (state == State.STARTED) resume().windowFocusChanged(true) }
            Thread.sleep(50)
        }
    }

    /** A showing popup that takes focus or lists items (a menu, suggestions); a field's error bubble is not in front. */
    private fun popup() = shadowOf(app).latestPopupWindow?.takeIf { p -> p.isShowing && (p.isFocusable || tree(p.contentView).any { it is AdapterView<*> }) }
    private fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The front window: a showing popup (a menu, a search field's suggestions), else the showing dialog, else the activity. */
    private fun front(): View = popup()?.contentView?.rootView ?: dialog()?.window?.decorView ?: top.window.decorView

    private fun tree(v: View): List<View> = listOf(v) + (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tree(g.getChildAt(it)) } }.orEmpty()

    /** The Nth shown view of the front window that X names: by id (the app's, then the framework's), else by its text or hint. */
    private fun pick(x: String, n: Int, fits: (View) -> Boolean): View {
        val views = tree(front()).filter { it.isShown && fits(it) }
        val byId = listOf(app.packageName, "android").map { app.resources.getIdentifier(x, "id", it) }
            .map { id -> views.filter { id != 0 && it.id == id } }.firstOrNull { it.isNotEmpty() }
        val found = byId ?: views.filter { it is TextView && (shownText(it.text) == x || shownText(it.hint) == x) }
        return found.getOrNull(n - 1) ?: error("no view $x${if (n > 1) " [$n]" else ""} on screen")
    }

    /** Text as `screen` shows it: on one line. */
    private fun shownText(text: CharSequence?) = text?.toString()?.replace('\n', ' ')

    /** A tap: on the view if clickable, else on its nearest clickable parent; a row of a list view is that list's item. */
    private fun tap(v: View) {
        var view = v
        while (!view.isClickable) {
            val parent = view.parent
            if (parent is AdapterView<*>) {
                val at = parent.getPositionForView(view)
                parent.performItemClick(view, at, parent.getItemIdAtPosition(at))
                return
            }
            view = parent as? View ?: error("nothing to tap at $v")
        }
        if (view.isEnabled) view.performClick() else println("disabled")
    }

    private fun screen() {
        val window = if (popup() != null) " popup" else if (dialog() != null) " dialog" else ""
        println("[${top.javaClass.simpleName}]$window")
        print(front(), "")
        if (ShadowToast.shownToastCount() > toasts) println("Toast \"${ShadowToast.getTextOfLatestToast()}\"")
        toasts = ShadowToast.shownToastCount()
    }

    private fun print(v: View, indent: String) {
        if (!v.isShown) return
        val id = if (v.id ushr 24 in 1..0x7f) runCatching { app.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.let { if (it.text.isNullOrEmpty()) it.hint?.let { h -> "($h)" } ?: "\"\"".takeIf { v is EditText } else "\"${shownText(it.text)}\"" }
        val state = listOfNotNull(
            (v as? Checkable)?.let { if (it.isChecked) "checked" else "unchecked".takeIf { v is CompoundButton } },
            "disabled".takeIf { !v.isEnabled }, (v as? TextView)?.error?.let { "error: $it" }, (v as? WebView)?.let { shadowOf(it).lastLoadedUrl })
        val shown = id != null || text != null || state.isNotEmpty()
        if (shown) println("$indent${v.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " $it" } ?: ""}${if (state.isEmpty()) "" else state.joinToString(", ", " [", "]")}")
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i), if (shown) "$indent  " else indent)
    }

    private fun shot(path: String) {
        val v = front()
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $path")
    }

    /** The device's search service: the searchable configuration that an activity's manifest entry names (Robolectric's gives none). */
    @Implements(SearchManager::class)
    class DeviceSearchManager {
        @Implementation
        fun getSearchableInfo(component: ComponentName): SearchableInfo? = RuntimeEnvironment.getApplication().let {
            SearchableInfo.getActivityMetaData(it, it.packageManager.getActivityInfo(component, PackageManager.GET_META_DATA), 0)
        }
    }
}
