/*
 * Room-backed access to the News table. Inserts bind each NewsItemDb to the five columns through
 * an insertion adapter, and reads map rows back through readRows. The one-shot queries release
 * their pooled statement at once. The LiveData and paging queries keep theirs and re-run on News
 * changes. clearNews reuses one shared DELETE statement.
 */
package com.renbetra.mvp.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads order by sttNewsId, highest first; each write runs inside its own transaction.
 */
public final class NewsDao_Impl implements NewsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NewsItemDb> __insertionAdapterOfNewsItemDb;

    /**
     * Reused by every clearNews call, so each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearNews;

    public NewsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNewsItemDb = new EntityInsertionAdapter<NewsItemDb>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, NewsItemDb value) {
                // newsId and time fill NOT NULL columns and are bound directly. Source and
                // headline are bound as NULL when absent, matching their nullable columns.
                stmt.bindString(1, value.getNewsId());
                stmt.bindString(2, value.getTime());
                if (value.getSource() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSource());
                }
                stmt.bindLong(4, value.getSttNewsId());
                if (value.getHeadline() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getHeadline());
                }
            }

            @Override
            public String createQuery() {
                // An item already cached under the same sttNewsId is replaced, not duplicated.
                return "INSERT OR REPLACE INTO `News` (`newsId`,`time`,`source`,`sttNewsId`,`headline`) VALUES (?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfClearNews = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM News";
            }
        };
    }

    /**
     * Column indices are looked up by name, so the column order of SELECT * does not matter, and a
     * missing column throws. The list is sized from the cursor count and filled in cursor order.
     */
    private static List<NewsItemDb> readRows(Cursor cursor) {
        final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(cursor, "newsId");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        final int _cursorIndexOfSttNewsId = CursorUtil.getColumnIndexOrThrow(cursor, "sttNewsId");
        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
        final List<NewsItemDb> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            _result.add(new NewsItemDb(cursor.getString(_cursorIndexOfNewsId), cursor.getString(_cursorIndexOfTime),
                    cursor.isNull(_cursorIndexOfSource) ? null : cursor.getString(_cursorIndexOfSource),
                    cursor.getInt(_cursorIndexOfSttNewsId),
                    cursor.isNull(_cursorIndexOfHeadline) ? null : cursor.getString(_cursorIndexOfHeadline)));
        }
        return _result;
    }

    // Runs the query at once and gives its first row, or null when there is none.
    private NewsItemDb queryFirst(RoomSQLiteQuery _statement) {
        // Runs on the calling thread. The pooled statement is released in finally, so it must not
        // be used after this call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<NewsItemDb> _rows = readRows(_cursor);
            return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<NewsItemDb> getLatestNewsLiveData() {
        // The statement is kept for the LiveData's whole life because the callable re-runs it on
        // every change. It goes back to the pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM News ORDER BY sttNewsId DESC LIMIT 1", 0);
        // Re-run whenever the News table changes; null while the cache is empty.
        return __db.getInvalidationTracker().createLiveData(new String[]{"News"}, false, new Callable<NewsItemDb>() {
            @Override
            public NewsItemDb call() throws Exception {
                // Unlike in queryFirst, the statement is not released here, because it is needed
                // for the next re-run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<NewsItemDb> _rows = readRows(_cursor);
                    return _rows.isEmpty() ? null : _rows.get(0);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, NewsItemDb> getNewsPagingSource() {
        // One statement serves every data source this factory creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM News ORDER BY sttNewsId DESC", 0);
        return new DataSource.Factory<Integer, NewsItemDb>() {
            @Override
            public LimitOffsetDataSource<NewsItemDb> create() {
                // Each data source pages with LIMIT/OFFSET and is invalidated when News changes.
                return new LimitOffsetDataSource<NewsItemDb>(__db, _statement, false, true, "News") {
                    @Override
                    protected List<NewsItemDb> convertRows(Cursor cursor) {
                        return readRows(cursor);
                    }
                };
            }
        };
    }

    @Override
    public NewsItemDb getLatestNews() {
        // With cached ids 5, 9 and 7, this returns the row with 9. An empty table gives null.
        return queryFirst(RoomSQLiteQuery.acquire("SELECT * FROM News ORDER BY sttNewsId DESC LIMIT 1", 0));
    }

    @Override
    public NewsItemDb getNewsBySttNewsId(int sttNewsId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM News WHERE sttNewsId = ?", 1);
        // sttNewsId is the primary key, so at most one row matches. An unknown id yields null.
        _statement.bindLong(1, sttNewsId);
        return queryFirst(_statement);
    }

    @Override
    public void insertNews(List<NewsItemDb> news) {
        // All rows go in under one transaction, so if any insert throws, the whole list is rolled
        // back. An empty list commits nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfNewsItemDb.insert(news);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearNews() {
        // Acquired before the transaction and released after it ends, so the shared statement is
        // free again even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearNews.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearNews.release(_stmt);
        }
    }
}
