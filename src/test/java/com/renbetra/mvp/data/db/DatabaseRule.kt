package com.renbetra.mvp.data.db

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's AppDatabase singleton for one test, closed and forgotten afterwards so the next test starts empty. */
class DatabaseRule : ExternalResource() {
    val db: AppDatabase by lazy { AppDatabase.getInstance(RuntimeEnvironment.getApplication()) }

    override fun before() = forget() // whatever instance an earlier test class left open

    override fun after() {
        db.close()
        forget()
    }

    private fun forget() = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    /** Runs the main looper until the condition holds: Room posts LiveData values there from its executors. */
    fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
