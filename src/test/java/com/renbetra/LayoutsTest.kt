package com.renbetra

import android.view.View
import android.widget.FrameLayout
import android.content.ContentProvider
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import android.content.pm.PackageManager
import com.renbetra.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Each of the app's layouts inflates with the app theme and holds the views its code looks up:
 * layout-views.txt lists per layout `id` (any view) or `id:Class` (a simple name in the view's class chain, or a full name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LayoutsTest {
    /** The app's screens' base; a layout's static fragments stay empty (they run with the signed-in graph). */
    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(loader: ClassLoader, name: String) = Fragment()
            }
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun everyLayoutInflatesWithTheViewsItsCodeLooksUp() {
        // As the device does at the start: the manifest's content providers (the Facebook SDK's starts it).
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty())
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        val activity = Robolectric.buildActivity(Host::class.java).apply { get().setTheme(R.style.AppTheme) }.create().get()
        val expected = javaClass.getResource("/layout-views.txt")!!.readText().lines().filter { it.isNotBlank() }
            .associate { line -> line.split(" ").let { it[0] to it.drop(1) } }
        val faults = mutableListOf<String>()
        for (name in File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()) {
            val parent = FrameLayout(activity).apply { id = View.generateViewId() }
            try {
                activity.layoutInflater.inflate(R.layout::class.java.getField(name).getInt(null), parent, true)
            } catch (e: Exception) {
                faults += "$name: ${generateSequence<Throwable>(e) { it.cause }.last()}"
                continue
            }
            for ((id, cls) in expected[name].orEmpty().map { it.split(":").let { p -> p[0] to p.getOrNull(1) } }) {
                val view = runCatching { R.id::class.java.getField(id).getInt(null) }.getOrNull()?.let { parent.findViewById<View>(it) }
                val chain = generateSequence<Class<*>>(view?.javaClass) { it.superclass }
                when {
                    view == null -> faults += "$name: no $id"
                    cls != null && chain.none { it.simpleName == cls || it.name == cls } -> faults += "$name: $id is ${view.javaClass.name}, not $cls"
                }
            }
        }
        assertEquals("", faults.joinToString("\n"))
    }
}
