package com.renbetra.mvp.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.renbetra.util.DateFormats
import java.util.Date

/**
 * One cached headline of the news feed. time is the feed's datetime text as sent; sttNewsId grows
 * with every new item, so the highest one is the latest.
 */
@Entity(tableName = "News")
data class NewsItemDb(
    val newsId: String,
    val time: String,
    val source: String?,
    @PrimaryKey val sttNewsId: Int,
    val headline: String?
) {
    val date: Date
        get() = DateFormats.parseDateTime(time, true)
}
