/*
 * Implements TabDao on a Room database with SQL against the tab table. Each read takes a pooled
 * RoomSQLiteQuery and binds its arguments on the calling thread. It then runs the query inside
 * CoroutinesRoom.execute, maps each cursor row to a TabItem and decodes the stocks text through
 * the shared converter. Writes go through an insertion adapter, a deletion adapter or one of two
 * shared update statements, each wrapped in begin, setTransactionSuccessful and end, so a thrown
 * exception rolls the change back. observeTabs instead builds a LiveData that re-runs the same
 * query whenever Room reports that the tab table changed.
 */
package com.renbetra.mvp.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TabDaoImpl implements TabDao {
    private final RoomDatabase __db;

    /**
     * Writes a TabItem as a new row, or replaces the row it conflicts with; insertTab is its only
     * user.
     */
    private final EntityInsertionAdapter<TabItem> __insertionAdapterOfTabItem;

    /**
     * Removes rows by id alone; deleteTab is its only user.
     */
    private final EntityDeletionOrUpdateAdapter<TabItem> __deletionAdapterOfTabItem;
    /**
     * Turns the stocks list into one column string and back; the insert and every read use this
     * one instance, so encoding and decoding stay matched.
     */
    private final AppDatabase.StringListConverter converter = new AppDatabase.StringListConverter();
    /**
     * Compiled once and shared; each use must acquire, bind, execute and release it, which
     * updateStocks does in that order.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateStocks;

    /**
     * Same acquire, bind, execute and release pattern as the stocks statement, used by updateName
     * for renaming.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateName;

    /**
     * Only creates the adapters and statement holders; SharedSQLiteStatement and the adapters
     * prepare their SQL on first use, not here.
     */
    public TabDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTabItem = new EntityInsertionAdapter<TabItem>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, TabItem value) {
                // A null name is bound as SQL NULL rather than handed to bindString.
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                // A null from the converter is stored as NULL, so that row reads back through
                // fromStringList given null.
                String _tmp = TabDaoImpl.this.converter.listToString(value.getStocks());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0; reads treat
                // any nonzero value as true.
                stmt.bindLong(3, (long) (value.isFavorite() ? 1 : 0));
                stmt.bindLong(4, value.getId());
            }

            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so 0 marks an item with no id yet. Any
                // other id is written as given, and OR REPLACE makes a row it clashes with be
                // replaced rather than the insert failing. Example: an item with id 0 is added
                // without a given id, while an item with id 7 replaces a clashing row.
                return "INSERT OR REPLACE INTO `Tab` (`name`,`stocks`,`isFavorite`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        this.__deletionAdapterOfTabItem = new EntityDeletionOrUpdateAdapter<TabItem>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, TabItem value) {
                // Only the id is bound, so the passed item's name, stocks and isFavorite play no
                // part in which row is removed.
                stmt.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                // SQLite matches table names without regard to case, so `Tab` here and tab in the
                // other queries are the same table.
                return "DELETE FROM `Tab` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfUpdateStocks = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Position 1 is the new stocks text and position 2 the name to match; every row
                // with that name is updated, not just one.
                return "UPDATE tab SET stocks = ? WHERE name = ?";
            }
        };
        this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Position 1 is the new name and position 2 the old one; all rows holding the old
                // name are renamed.
                return "UPDATE tab SET name = ? WHERE name = ?";
            }
        };
    }

    /**
     * Returns Collections.emptyList(), a shared immutable list, so a caller cannot add to it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Returns the first row with isFavorite = 1, or null when none is set. The query has no ORDER
     * BY, so if several rows are favorites, the one returned is whichever SQLite yields first.
     */
    @Override
    public Object getFavoriteTab(Continuation<? super TabItem> continuation) {
        final String _sql = "SELECT * FROM tab WHERE isFavorite = 1";
        // Taken from Room's shared pool with zero arguments; it must be released once, which the
        // finally block does after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets cancelling the calling coroutine cancel the running query through
        // CoroutinesRoom.execute.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TabItem>() {
            @Override
            public TabItem call() throws Exception {
                TabItem _result = null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once by name, so the column order of SELECT *
                    // does not matter; a missing column throws before any row is read.
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStocks = CursorUtil.getColumnIndexOrThrow(_cursor, "stocks");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Only the first row is mapped; on an empty cursor the result stays null.
                    if (_cursor.moveToFirst()) {
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmp = _cursor.isNull(_cursorIndexOfStocks) ? null : _cursor.getString(_cursorIndexOfStocks);
                        List<String> _tmpStocks = converter.fromStringList(_tmp);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result = new TabItem(_tmpName, _tmpStocks, _tmpIsFavorite, _tmpId);
                    }
                } finally {
                    // Closing and releasing in finally returns the pooled query even when mapping
                    // throws; the query must not be used after this.
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Returns at most limit rows in ascending id order. Example: ids 5, 2, 9, 7 with limit 3 give
     * 2, 5, 7. A limit of 0 gives an empty list, and a negative limit, which SQLite reads as no
     * bound, gives all rows.
     */
    @Override
    public Object getLimitedTabs(int limit, Continuation<? super List<TabItem>> continuation) {
        final String _sql = "SELECT * FROM tab ORDER BY id ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bound here on the calling thread, before the callable runs on Room's executor.
        _statement.bindLong(1, limit);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TabItem>>() {
            @Override
            public List<TabItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                List<TabItem> _result;
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStocks = CursorUtil.getColumnIndexOrThrow(_cursor, "stocks");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Sized from the row count so the list does not grow while rows are added; an
                    // empty table yields an empty list, never null.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmp = _cursor.isNull(_cursorIndexOfStocks) ? null : _cursor.getString(_cursorIndexOfStocks);
                        List<String> _tmpStocks = converter.fromStringList(_tmp);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.add(new TabItem(_tmpName, _tmpStocks, _tmpIsFavorite, _tmpId));
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Removes the row whose id matches tab's id; an id with no stored row deletes nothing and
     * raises no error.
     */
    @Override
    public Object deleteTab(final TabItem tab, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Without setTransactionSuccessful, endTransaction rolls back, so an exception
                // from handle leaves the table unchanged.
                __db.beginTransaction();
                try {
                    __deletionAdapterOfTabItem.handle(tab);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the first row whose name equals name, or null if none does. A null name binds NULL,
     * and name = NULL is never true in SQL, so a null name always yields null.
     */
    @Override
    public Object getTabByName(String name, Continuation<? super TabItem> continuation) {
        final String _sql = "SELECT * FROM tab WHERE name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TabItem>() {
            @Override
            public TabItem call() throws Exception {
                TabItem _result = null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStocks = CursorUtil.getColumnIndexOrThrow(_cursor, "stocks");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // If several rows share the name, only the first one SQLite returns is mapped.
                    if (_cursor.moveToFirst()) {
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmp = _cursor.isNull(_cursorIndexOfStocks) ? null : _cursor.getString(_cursorIndexOfStocks);
                        List<String> _tmpStocks = converter.fromStringList(_tmp);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result = new TabItem(_tmpName, _tmpStocks, _tmpIsFavorite, _tmpId);
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Overwrites the stocks column of every row called name with the raw text given. The converter
     * is not applied here, so stocks must already be in the form listToString produces for later
     * reads to decode it.
     */
    @Override
    public Object updateStocks(final String name, final String stocks, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Binding happens before the transaction opens, and release in finally hands the
                // shared statement back even if the update throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStocks.acquire();
                if (stocks == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, stocks);
                }
                // A null name binds NULL, which matches no row, so the call then changes nothing.
                if (name == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, name);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateStocks.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Renames every row called oldName to newName and leaves rows with other names untouched; a
     * null oldName matches nothing.
     */
    @Override
    public Object updateName(final String oldName, final String newName, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
                if (newName == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, newName);
                }
                if (oldName == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, oldName);
                }
                __db.beginTransaction();
                try {
                    // The affected-row count is discarded, so callers cannot tell whether any row
                    // was renamed.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateName.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Loads every row in ascending id order as a one-time snapshot; observeTabs runs the same
     * query but keeps its result current.
     */
    @Override
    public Object getAllTabs(Continuation<? super List<TabItem>> continuation) {
        final String _sql = "SELECT * FROM tab ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TabItem>>() {
            @Override
            public List<TabItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                List<TabItem> _result;
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStocks = CursorUtil.getColumnIndexOrThrow(_cursor, "stocks");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // An empty table gives an empty list rather than null.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmp = _cursor.isNull(_cursorIndexOfStocks) ? null : _cursor.getString(_cursorIndexOfStocks);
                        List<String> _tmpStocks = converter.fromStringList(_tmp);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.add(new TabItem(_tmpName, _tmpStocks, _tmpIsFavorite, _tmpId));
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * The LiveData re-runs the callable whenever Room reports a change to the tab table while the
     * LiveData has active observers, delivering a fresh list each time.
     */
    @Override
    public LiveData<List<TabItem>> observeTabs() {
        final String _sql = "SELECT * FROM tab ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name tells the invalidation tracker which changes trigger a re-run; false runs
        // each re-query without a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tab"}, false, new Callable<List<TabItem>>() {
            @Override
            public List<TabItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                List<TabItem> _result;
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStocks = CursorUtil.getColumnIndexOrThrow(_cursor, "stocks");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmp = _cursor.isNull(_cursorIndexOfStocks) ? null : _cursor.getString(_cursorIndexOfStocks);
                        List<String> _tmpStocks = converter.fromStringList(_tmp);
                        boolean _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.add(new TabItem(_tmpName, _tmpStocks, _tmpIsFavorite, _tmpId));
                    }
                } finally {
                    // Each run closes its own cursor, even if mapping throws.
                    _cursor.close();
                }
                return _result;
            }

            // The query is re-run on every invalidation, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Adds or replaces tab inside a transaction. An id of 0 becomes NULL in the statement, so that
     * tab is added rather than replacing a stored row; the new id is not reported back.
     */
    @Override
    public Object insertTab(final TabItem tab, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // An exception here skips setTransactionSuccessful, so endTransaction rolls
                    // the insert back.
                    __insertionAdapterOfTabItem.insert(tab);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
