/*
 * Stores and reads `Tariffs` rows in a Room-managed SQLite table. The constructor builds the
 * statements that writes use: the insert, delete and update adapters each bind a `Tariffs`
 * object's fields to positional SQL parameters, and a shared statement clears the whole table.
 * `save`, `saveAll`, `delete`, `update` and the no-argument `delete` each run inside their own
 * transaction. The query methods bind their filter arguments into a pooled `RoomSQLiteQuery`, read
 * the cursor by column name into new `Tariffs` objects, and then give the cursor and query back.
 * The `LiveData` variants defer the query to a `Callable` that reruns when the `Tariffs` table is
 * invalidated, and they keep the bound query alive until that `Callable` is finalized.
 */
package az.connect.myconnect.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TariffsDao_Impl implements TariffsDao {
  // Database shared by every adapter, statement and query below; transactions, cursors and
  // invalidation tracking all go through it.
  public final RoomDatabase __db;

  // Used by both `save` and `saveAll`, so single and bulk inserts share one SQL string and one
  // binding order.
  public final EntityInsertionAdapter<Tariffs> __insertionAdapterOfTariffs;

  // Deletes by primary key only; see its `bind`, which reads just `colId`.
  public final EntityDeletionOrUpdateAdapter<Tariffs> __deletionAdapterOfTariffs;

  public final EntityDeletionOrUpdateAdapter<Tariffs> __updateAdapterOfTariffs;

  // Reusable statement behind `delete()`; it must be taken with `acquire` and handed back with
  // `release` around each use.
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public TariffsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTariffs = new EntityInsertionAdapter<Tariffs>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns a `colId` of 0 into NULL, so a `Tariffs` object that still has id 0
        // is not stored under key 0 and the database assigns the key. Because of `INSERT OR
        // REPLACE`, a nonzero `colId` that already exists replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `Tariffs` (`col_id`,`tariff_id`,`name`,`price`,`type`,`subType`,`biz`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tariffs value) {
        // Parameter positions 1 to 7 must follow the column list in `createQuery` exactly. `colId`
        // and `tariffId` are bound with no null check, so their getters are read as plain numbers.
        stmt.bindLong(1, value.getColId());
        stmt.bindLong(2, value.getTariffId());
        // `bindString` does not take null, so each nullable text field is bound as SQL NULL
        // explicitly.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubType());
        }
        // `biz` is a nullable `Integer`; it is unboxed to a long only after the null check, so a
        // missing value is stored as NULL rather than throwing.
        if (value.getBiz() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getBiz());
        }
      }
    };
    this.__deletionAdapterOfTariffs = new EntityDeletionOrUpdateAdapter<Tariffs>(__db) {
      @Override
      public String createQuery() {
        // Matches on `col_id` alone. A `Tariffs` object whose other fields differ from the stored
        // row still deletes it, and an unknown id deletes nothing.
        return "DELETE FROM `Tariffs` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tariffs value) {
        stmt.bindLong(1, value.getColId());
      }
    };
    this.__updateAdapterOfTariffs = new EntityDeletionOrUpdateAdapter<Tariffs>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint violation fail this statement. `col_id` is set back to the
        // same key that the WHERE clause matches, so an update never moves a row to a new id.
        return "UPDATE OR ABORT `Tariffs` SET `col_id` = ?,`tariff_id` = ?,`name` = ?,`price` = ?,`type` = ?,`subType` = ?,`biz` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tariffs value) {
        // Positions 1 to 7 are the new values in SET order; position 8 is bound again below as the
        // WHERE key.
        stmt.bindLong(1, value.getColId());
        stmt.bindLong(2, value.getTariffId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubType());
        }
        if (value.getBiz() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getBiz());
        }
        // Uses the same `colId` as position 1, so the row is found by, and keeps, the object's
        // current id. If no row has that id, nothing changes.
        stmt.bindLong(8, value.getColId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Tariffs";
        return _query;
      }
    };
  }

  @Override
  public void save(final Tariffs t) {
    // Throws if this thread is inside a suspending Room transaction, because this blocking call
    // cannot join one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert is committed only if `setTransactionSuccessful` is reached. If `insert` throws,
      // `endTransaction` in the finally block rolls it back.
      __insertionAdapterOfTariffs.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<Tariffs> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure partway rolls back the rows already
      // inserted from this list.
      __insertionAdapterOfTariffs.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Tariffs t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` runs the key-only delete for this object; the transaction gives it the same
      // commit-or-roll-back behaviour as `save`.
      __deletionAdapterOfTariffs.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Tariffs t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row whose `col_id` equals `t.getColId()`. An object still carrying id 0
      // matches a row only if one is stored with key 0.
      __updateAdapterOfTariffs.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins. It is released in the finally
    // block after `endTransaction`, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Runs the unfiltered `DELETE FROM Tariffs`, which empties the table in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Tariffs> findAll(final String type, final String subtype, final Integer biz,
      final Integer always) {
    // The `biz = ? or biz = ?` clause keeps rows whose `biz` equals either `biz` or `always`. For
    // example, `biz` 1 with `always` 0 returns rows with `biz` 1 or 0 but not 2 or NULL. A null
    // argument binds NULL, and `= NULL` is never true in SQL, so a null `type` or `subtype`
    // returns an empty list. Results are sorted by `col_id`.
    final String _sql = "SELECT * FROM Tariffs where type = ? and subType = ? and (biz = ? or biz = ?) ORDER BY col_id";
    // Takes a pooled query sized for four arguments; the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (subtype == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subtype);
    }
    _argIndex = 3;
    if (biz == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, biz);
    }
    _argIndex = 4;
    if (always == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, always);
    }
    // Blocking read; like the writes, it refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the read runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the row loop, and the lookup throws if
      // the result set lacks a column. This keeps the mapping correct even if the table's column
      // order changes.
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfTariffId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
      // Sized from the row count; an empty result gives an empty list, never null.
      final List<Tariffs> _result = new ArrayList<Tariffs>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Tariffs _item;
        _item = new Tariffs();
        _item.setColId(_cursor.getInt(_cursorIndexOfColId));
        _item.setTariffId(_cursor.getInt(_cursorIndexOfTariffId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setSubType(_cursor.getString(_cursorIndexOfSubType));
        // `biz` is checked for NULL first, because `getInt` cannot carry NULL, and a NULL `biz`
        // would otherwise come back as a number.
        final Integer _tmpBiz;
        if (_cursor.isNull(_cursorIndexOfBiz)) {
          _tmpBiz = null;
        } else {
          _tmpBiz = _cursor.getInt(_cursorIndexOfBiz);
        }
        _item.setBiz(_tmpBiz);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query on every path, including an exception while
      // mapping rows.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter and mapping as the four-argument `findAll`, but with no `type` condition, so rows
  // of any `type` with a matching `subType` and `biz` are returned.
  @Override
  public List<Tariffs> findAll(final String subtype, final Integer biz, final Integer always) {
    final String _sql = "SELECT * FROM Tariffs where subType = ? and (biz = ? or biz = ?) ORDER BY col_id";
    // Sized for three arguments, which must match the three placeholders in `_sql`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (subtype == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subtype);
    }
    _argIndex = 2;
    if (biz == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, biz);
    }
    _argIndex = 3;
    if (always == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, always);
    }
    // The read is only allowed outside a suspending transaction, and the cursor is closed and the
    // query released in the finally block below.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfTariffId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
      final List<Tariffs> _result = new ArrayList<Tariffs>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Tariffs _item;
        _item = new Tariffs();
        _item.setColId(_cursor.getInt(_cursorIndexOfColId));
        _item.setTariffId(_cursor.getInt(_cursorIndexOfTariffId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setSubType(_cursor.getString(_cursorIndexOfSubType));
        final Integer _tmpBiz;
        if (_cursor.isNull(_cursorIndexOfBiz)) {
          _tmpBiz = null;
        } else {
          _tmpBiz = _cursor.getInt(_cursorIndexOfBiz);
        }
        _item.setBiz(_tmpBiz);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds the arguments now but runs no query yet. The returned `LiveData` runs the `Callable`
  // when it is observed and again whenever the `Tariffs` table is invalidated.
  @Override
  public LiveData<List<Tariffs>> findAllLive(final String subtype, final Integer biz,
      final Integer always) {
    final String _sql = "SELECT * FROM Tariffs where subType = ? and (biz = ? or biz = ?) ORDER BY col_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (subtype == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subtype);
    }
    _argIndex = 2;
    if (biz == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, biz);
    }
    _argIndex = 3;
    if (always == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, always);
    }
    // Observes only the `Tariffs` table. The `false` flag means the `Callable` is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tariffs"}, false, new Callable<List<Tariffs>>() {
      @Override
      public List<Tariffs> call() {
        // Each rerun executes the same bound query, so the arguments are fixed for the life of
        // this `LiveData`.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfTariffId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
          final List<Tariffs> _result = new ArrayList<Tariffs>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tariffs _item;
            _item = new Tariffs();
            _item.setColId(_cursor.getInt(_cursorIndexOfColId));
            _item.setTariffId(_cursor.getInt(_cursorIndexOfTariffId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setSubType(_cursor.getString(_cursorIndexOfSubType));
            final Integer _tmpBiz;
            if (_cursor.isNull(_cursorIndexOfBiz)) {
              _tmpBiz = null;
            } else {
              _tmpBiz = _cursor.getInt(_cursorIndexOfBiz);
            }
            _item.setBiz(_tmpBiz);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query must stay bound for later reruns.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this `Callable` is finalized, so its release
      // depends on garbage collection of the `LiveData`.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Filters only by `type` and `subType`, so rows with any `biz`, including NULL, are included. A
  // null argument matches no rows.
  @Override
  public LiveData<List<Tariffs>> findAllLive(final String type, final String subType) {
    final String _sql = "SELECT * FROM Tariffs where type = ? and subType = ? ORDER BY col_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (subType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subType);
    }
    // Reruns on any change to `Tariffs`, even one that does not touch rows matching this filter.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tariffs"}, false, new Callable<List<Tariffs>>() {
      @Override
      public List<Tariffs> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfTariffId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
          final List<Tariffs> _result = new ArrayList<Tariffs>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tariffs _item;
            _item = new Tariffs();
            _item.setColId(_cursor.getInt(_cursorIndexOfColId));
            _item.setTariffId(_cursor.getInt(_cursorIndexOfTariffId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setSubType(_cursor.getString(_cursorIndexOfSubType));
            final Integer _tmpBiz;
            if (_cursor.isNull(_cursorIndexOfBiz)) {
              _tmpBiz = null;
            } else {
              _tmpBiz = _cursor.getInt(_cursorIndexOfBiz);
            }
            _item.setBiz(_tmpBiz);
            _result.add(_item);
          }
          return _result;
        } finally {
          // As in the other live queries, only the cursor is closed per run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the two-argument query once the `Callable` is no longer referenced.
        _statement.release();
      }
    });
  }

  // The live form of the four-argument `findAll`: same SQL, same `type`, `subType` and
  // either-of-two `biz` matching, and same NULL behaviour, but rerun on table changes.
  @Override
  public LiveData<List<Tariffs>> findAllLive(final String type, final String subType,
      final Integer biz, final Integer always) {
    final String _sql = "SELECT * FROM Tariffs where type = ? and subType = ? and (biz = ? or biz = ?) ORDER BY col_id";
    // Four arguments are bound once here and then reused by every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (subType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subType);
    }
    _argIndex = 3;
    if (biz == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, biz);
    }
    _argIndex = 4;
    if (always == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, always);
    }
    // Watches `Tariffs` and maps each result through the same column-name lookup as the other
    // queries.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tariffs"}, false, new Callable<List<Tariffs>>() {
      @Override
      public List<Tariffs> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfTariffId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
          final List<Tariffs> _result = new ArrayList<Tariffs>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tariffs _item;
            _item = new Tariffs();
            _item.setColId(_cursor.getInt(_cursorIndexOfColId));
            _item.setTariffId(_cursor.getInt(_cursorIndexOfTariffId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setSubType(_cursor.getString(_cursorIndexOfSubType));
            final Integer _tmpBiz;
            if (_cursor.isNull(_cursorIndexOfBiz)) {
              _tmpBiz = null;
            } else {
              _tmpBiz = _cursor.getInt(_cursorIndexOfBiz);
            }
            _item.setBiz(_tmpBiz);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, so the next invalidation can reuse the bound query.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The four-argument query is held until this `Callable` is finalized.
        _statement.release();
      }
    });
  }

  // Looks up by `tariff_id`, not by the `col_id` primary key used by `update` and `delete`.
  // Returns null when no row matches.
  @Override
  public Tariffs findById(final int id) {
    final String _sql = "SELECT * FROM Tariffs where tariff_id = ?";
    // A single int argument needs no null handling, so it is bound directly as a long.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfTariffId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
      final Tariffs _result;
      // Only the first row is mapped. With no ORDER BY, if several rows share a `tariff_id`, which
      // one is returned is up to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new Tariffs();
        _result.setColId(_cursor.getInt(_cursorIndexOfColId));
        _result.setTariffId(_cursor.getInt(_cursorIndexOfTariffId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setSubType(_cursor.getString(_cursorIndexOfSubType));
        final Integer _tmpBiz;
        if (_cursor.isNull(_cursorIndexOfBiz)) {
          _tmpBiz = null;
        } else {
          _tmpBiz = _cursor.getInt(_cursorIndexOfBiz);
        }
        _result.setBiz(_tmpBiz);
      } else {
        // An empty result gives null rather than an empty `Tariffs`, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }
}
