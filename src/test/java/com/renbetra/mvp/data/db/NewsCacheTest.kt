/*
 * Tests this package's news cache on a fresh database from DatabaseRule. Its NewsRepository writes
 * through a single-thread executor and reports completion through a callback, which insert waits
 * on with a latch. The last test reads the same rows through the data.repository NewsRepository,
 * whose LiveData is observed on the main looper.
 */
package com.renbetra.mvp.data.db

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NewsCacheTest {
    @get:Rule val database = DatabaseRule()
    /**
     * Lazy so that the database is first opened after the rule's before has forgotten any earlier
     * instance.
     */
    private val cache by lazy { NewsRepository(database.db.getNewsDao(), Executors.newSingleThreadExecutor()) }

    private fun item(id: Int) = NewsItemDb("n$id", "2024-05-0${id}T09:30:00", "Wire", id, "Headline $id")

    private fun insert(vararg ids: Int) {
        val inserted = CountDownLatch(1)
        // Fails after five seconds if the insert's callback never runs.
        cache.insertNews(ids.map { item(it) }) { inserted.countDown() }
        assertTrue(inserted.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun latestIsTheHighestSttNewsId() {
        // Inserted out of order, so the latest must come from the largest sttNewsId (5) and not
        // from insertion order. Id 4 was never inserted.
        insert(2, 5, 3)
        assertEquals(item(5), cache.getLatestNews())
        assertEquals(item(3), cache.getNewsBySttNewsId(3))
        assertNull(cache.getNewsBySttNewsId(4))
    }

    @Test
    fun clearedCacheHasNoLatest() {
        insert(1)
        cache.clearNews()
        assertNull(cache.getLatestNews())
    }

    @Test
    fun pagedNewsComeNewestFirst() {
        insert(2, 5, 3)
        var ids: List<Int>? = null
        // observeForever needs no lifecycle owner. The list arrives on the main looper, which
        // awaitMain pumps until the list is set, and it must come newest first.
        com.renbetra.data.repository.NewsRepository(cache).queryNews().observeForever { list -> ids = list.map { it.sttNewsId } }
        database.awaitMain { ids != null }
        assertEquals(listOf(5, 3, 2), ids)
    }
}
