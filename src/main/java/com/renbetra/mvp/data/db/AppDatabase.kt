/*
 * Provides one process-wide Room database stored in Stt.db and exposes its news and watchlist
 * DAOs. List<String> columns are stored as comma-joined text through the nested converter.
 */
package com.renbetra.mvp.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters

@TypeConverters(AppDatabase.StringListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile, so a thread that reads instance outside the lock sees a fully built database.
         */
        @Volatile private var instance: AppDatabase? = null
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Checked again inside the lock, so two threads racing past the first null check
                // build the database only once.
                instance ?: buildDatabase(context).also { instance = it }
            }
        /**
         * Uses the application context, so the singleton keeps no Activity. A schema version
         * change drops and recreates the tables, losing stored rows.
         */
        private fun buildDatabase(context: Context): AppDatabase =
                Room.databaseBuilder(context.applicationContext, AppDatabase::class.java,"Stt.db")
                        .fallbackToDestructiveMigration()
                        .build()
    }
    abstract fun getNewsDao(): NewsDao
    abstract fun getWatchlistDao(): TabDao

    class StringListConverter {
        @TypeConverter
        fun fromStringList(stringListString: String): List<String> {
            // Blank text gives an empty list, and "a,b" gives ["a", "b"].
            return if (stringListString.isNullOrBlank() || stringListString.isEmpty())
            {
                ArrayList()
            } else {
                stringListString.split(",").map { it }
            }
        }
        @TypeConverter
        fun listToString(stringList: List<String>): String {
            // An empty list is stored as "", which reads back as an empty list.
            return if (stringList.isNullOrEmpty())
            {
                ""
            } else {
                stringList.joinToString(",") { it }
            }
        }
    }

}
