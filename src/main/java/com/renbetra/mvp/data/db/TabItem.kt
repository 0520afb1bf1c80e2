package com.renbetra.mvp.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One watchlist tab: its name, its symbols in display order, and whether it is the Favorites tab.
 * Id 0 means not stored yet; inserting gives it a fresh id.
 */
@Entity(tableName = "Tab")
data class TabItem(
    val name: String,
    val stocks: List<String>,
    val isFavorite: Boolean = false,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
