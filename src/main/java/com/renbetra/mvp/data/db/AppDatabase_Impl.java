/*
 * Builds the SQLite open helper for the app's Room database. It creates the Tab and News tables
 * plus Room's master table, watches both tables for changes, and hands out one lazily made DAO of
 * each kind. The open-helper delegate forwards create, open and destructive-migration events to
 * any callbacks registered on the database.
 */
package com.renbetra.mvp.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What Room.databaseBuilder(AppDatabase) instantiates by name: schema version 1 with the Tab and
 * News tables. An older or newer file is dropped and created again (fallbackToDestructiveMigration).
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Written into the master table on create and given to RoomOpenHelper as both expected hashes,
     * so a file's stored hash is compared with it when the file is opened.
     */
    private static final String IDENTITY_HASH = "4effe195e5366252ced92cc81e9daeff";

    /**
     * Volatile so that the double-checked creation in the getters publishes a fully built DAO to
     * other threads.
     */
    private volatile NewsDao _newsDao;

    private volatile TabDao _tabDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // With AUTOINCREMENT, Tab ids from deleted rows are never handed out again. News
                // keys on sttNewsId, which the caller supplies.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Tab` (`name` TEXT NOT NULL, `stocks` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`newsId` TEXT NOT NULL, `time` TEXT NOT NULL, `source` TEXT, `sttNewsId` INTEGER NOT NULL, `headline` TEXT, PRIMARY KEY(`sttNewsId`))");
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Tab`");
                _db.execSQL("DROP TABLE IF EXISTS `News`");
                // mCallbacks is null when none were added, so each forwarding loop is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database and the invalidation tracker are set up before the callbacks run,
                // so queries made from onOpen are already tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables or views. Only Tab and News are observed,
        // which is what the DAOs' LiveData and paging sources rely on.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "Tab", "News");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread. Both tables are emptied in one transaction, so a
        // failure leaves both untouched.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Tab`");
            _db.execSQL("DELETE FROM `News`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(TabDao.class, TabDaoImpl.emptyClassList());
        // NewsDao needs no type converters.
        _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public NewsDao getNewsDao() {
        // Double-checked locking: the DAO is created at most once per database instance, and later
        // calls skip the lock.
        if (_newsDao == null) {
            synchronized (this) {
                if (_newsDao == null) {
                    _newsDao = new NewsDao_Impl(this);
                }
            }
        }
        return _newsDao;
    }

    @Override
    public TabDao getWatchlistDao() {
        if (_tabDao == null) {
            synchronized (this) {
                if (_tabDao == null) {
                    _tabDao = new TabDaoImpl(this);
                }
            }
        }
        return _tabDao;
    }
}
