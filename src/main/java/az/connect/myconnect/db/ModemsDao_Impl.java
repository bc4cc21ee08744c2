/*
 * Room data access for the Modems table, built once around a RoomDatabase. The constructor
 * prepares insert, delete and update adapters and a shared delete-all statement. Write methods run
 * them between beginTransaction and endTransaction, marking success only after the statement
 * returns, so a failure rolls back. Both reads bind lang into the same query and map each row to a
 * new Modems by column name: findAll returns a list at once, and findAllLive returns LiveData that
 * requeries whenever the Modems table is reported changed.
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

public final class ModemsDao_Impl implements ModemsDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Modems> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<Modems> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<Modems> updateAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public ModemsDao_Impl(RoomDatabase database) {
    this.database = database;
    // nullif(?, 0) makes an id of 0 insert as NULL, so SQLite picks the next col_id. A nonzero id
    // that already exists has its old row replaced because of OR REPLACE.
    this.insertionAdapter = new EntityInsertionAdapter<Modems>(database) {
      @Override
      public String createQuery() {
        // desc and type are backticked in the column list; desc is an SQL keyword and would not
        // parse bare.
        return "INSERT OR REPLACE INTO `Modems` (`col_id`,`name`,`desc`,`lang`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modems value) {
        // Bind indexes follow the column list: 1 id, 2 name, 3 desc, 4 lang, 5 type. Each string
        // that is null must use bindNull.
        stmt.bindLong(1, value.getColId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getLang() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLang());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
      }
    };
    // Only col_id is bound, so any Modems carrying the right id deletes that row whatever its
    // other fields hold.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Modems>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Modems` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modems value) {
        stmt.bindLong(1, value.getColId());
      }
    };
    // Writes all five columns of the row whose col_id matches. Missing rows are left alone with no
    // error.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Modems>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Modems` SET `col_id` = ?,`name` = ?,`desc` = ?,`lang` = ?,`type` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modems value) {
        stmt.bindLong(1, value.getColId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getLang() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLang());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        // Parameter 6 is the WHERE key, bound from the same id as parameter 1, so the key itself
        // never changes.
        stmt.bindLong(6, value.getColId());
      }
    };
    // Reused compiled statement that removes every Modems row.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Modems";
        return _query;
      }
    };
  }

  @Override
  public void delete(final Modems item) {
    // Room's guard against running this blocking call inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Modems> findAll(String lang) {
    final String _sql = "SELECT * FROM Modems where lang = ? ORDER BY col_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lang is bound as NULL. lang = NULL is never true, so the query returns an empty list
    // rather than failing.
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized from getCount; no matching rows gives an empty list.
      final List<Modems> _result = new ArrayList<Modems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modems _item;
        _item = new Modems();
        final int _tmpColId;
        // col_id is read with getInt, matching the int field. The string columns below come back
        // null where the stored value is NULL.
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement serves only this call, so it is released together with the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Modems>> findAllLive(String lang) {
    final String _sql = "SELECT * FROM Modems where lang = ? ORDER BY col_id DESC";
    // lang is bound once here, so the returned LiveData stays tied to that language. Another
    // language needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    // The Modems table name is what the invalidation tracker watches; any write to it reruns the
    // callable. false means no wrapping transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"Modems"}, false, new Callable<List<Modems>>() {
      @Override
      public List<Modems> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<Modems> _result = new ArrayList<Modems>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Modems _item;
            _item = new Modems();
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            _item.setColId(_tmpColId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            _item.setDesc(_tmpDesc);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            _item.setLang(_tmpLang);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor closes per run; the bound statement is kept for later reruns.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released when the callable is finalized, since every rerun reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public void save(final Modems item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<Modems> item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is inserted in one transaction: one failing row discards all, and an empty
      // list commits nothing.
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final Modems item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete() {
    database.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and returned in the finally after it ends,
    // even if execution throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }
}
