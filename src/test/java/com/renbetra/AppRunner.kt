package com.renbetra

import android.app.Activity
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app as a user would (not a test: surefire's default includes leave it out):
 *   mvn -q -o test -Dtest=AppRunner -Dsteps=src/test/resources/steps/sign-in.txt
 * Starts the stand-ins (backend 8080, streams 8081, TradeIt 8090), launches SplashActivity and applies each step
 * to the activity in front; activities the app starts are launched, finished ones leave. Steps, one a line (# comments):
 *   click ID | type ID TEXT | back | wait [SECONDS] | screen | shot FILE.png
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<Service>>()
    private val top get() = stack.last().get()

    @Test
    fun run() {
        System.setProperty("backend.ws", "ws://localhost:8081")
        val backend = BackendServer.start(8080)
        val streams = StreamServer.start(backend, 8081)
        val broker = TradeItBrokerServer.start(8090)
        try {
            // As the device does at the start: the manifest's content providers (Picasso's hands it the context).
            for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty())
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
            launch(Intent(app, SplashActivity::class.java))
            val steps = System.getProperty("steps")?.let { File(it).readLines() } ?: System.`in`.bufferedReader().readLines()
            for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                println("> $line")
                val (cmd, arg) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
                when (cmd) {
                    "click" -> view(arg).performClick()
                    "type" -> arg.split(Regex("\\s+"), 2).let { (id, text) -> (view(id) as EditText).setText(text) }
                    "back" -> top.onBackPressed()
                    "wait" -> Unit
                    "screen" -> { println("[${top.javaClass.simpleName}]"); print(root(), "") }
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

    private fun launch(intent: Intent) {
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(Class.forName(intent.resolveActivity(app.packageManager).className) as Class<Activity>, intent).setup()
    }

    /** Runs the main looper with the clock and real time for the seconds given, following started and finished activities and services. */
    private fun settle(seconds: Double) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            while (true) launch(shadowOf(app).nextStartedActivity ?: break)
            runStartedServices(app, services)
            while (stack.size > 1 && top.isFinishing) stack.removeAt(stack.size - 1).pause().stop().destroy().also { stack.last().restart().resume() }
            Thread.sleep(50)
        }
    }

    /** The showing dialog's window if any, else the front activity's. */
    private fun root(): View = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: top.window.decorView

    private fun view(id: String): View =
        root().findViewById(app.resources.getIdentifier(id, "id", app.packageName)) ?: error("no view $id on screen")

    private fun print(v: View, indent: String) {
        if (!v.isShown) return
        val id = if (v.id ushr 24 in 1..0x7f) runCatching { app.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.let { if (it.text.isNullOrEmpty()) it.hint?.let { h -> "($h)" } else "\"${it.text.toString().replace('\n', ' ')}\"" }
        val shown = id != null || text != null
        if (shown) println("$indent${v.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " $it" } ?: ""}")
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i), if (shown) "$indent  " else indent)
    }

    private fun shot(path: String) {
        val v = root()
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved $path")
    }
}
