package com.renbetra.ui.screen.home

import android.os.Looper
import backend.BackendServer
import backend.StreamServer
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import com.renbetra.MainApplication
import com.renbetra.model.service.Endpoints
import org.junit.AfterClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/** The home screen's jobs against the stand-in backend and stream server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeJobsTest {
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

    @Before
    fun signIn() {
        // What Android does from the manifest before the application starts (Robolectric installs no providers).
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.renbetra.com.squareup.picasso")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.renbetra.lifecycle-process")
        System.setProperty("backend.ws", streams.url())
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
    }

    private fun idle(ms: Long = 2000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    @Test
    fun homeOpens() {
        val activity = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup().get()
        idle(6000)
        println("FRAGMENTS " + activity.supportFragmentManager.fragments)
        fun dump(v: android.view.View, d: Int) { println("  ".repeat(d) + v.javaClass.simpleName + " " + (if (v.id ushr 24 == 0x7f) activity.resources.getResourceEntryName(v.id) else "") + " " + v.visibility + " " + ((v as? android.widget.TextView)?.text ?: ""))
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), d + 1) }
        dump(activity.window.decorView, 0)
    }
}
