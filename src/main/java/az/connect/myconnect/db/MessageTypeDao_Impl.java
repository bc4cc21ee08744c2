/*
 * Room data access for the MessageType table, built once around a RoomDatabase. The constructor
 * prepares three entity adapters and one shared delete-all statement. Each write method wraps its
 * adapter or statement in a begin, mark-successful, end transaction, so an exception thrown midway
 * ends the transaction unmarked and the change is rolled back. Reads map each cursor row to a new
 * MessageType by column name, either once (findAll1) or as LiveData that reruns the query whenever
 * Room reports a change to the MessageType table.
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

public final class MessageTypeDao_Impl implements MessageTypeDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<MessageType> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<MessageType> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<MessageType> updateAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public MessageTypeDao_Impl(RoomDatabase database) {
    this.database = database;
    // Insert used by save and saveAll. nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a
    // new col_id: colId 0 becomes the next key, while colId 7 replaces any existing row 7 because
    // of OR REPLACE.
    this.insertionAdapter = new EntityInsertionAdapter<MessageType>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MessageType` (`col_id`,`col_name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageType value) {
        stmt.bindLong(1, value.getColId());
        // A null name must go through bindNull. Index 2 is the second placeholder, col_name.
        if (value.getColName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColName());
        }
      }
    };
    // Deletes by primary key only; the name on the passed item plays no part, so whatever row has
    // that col_id is removed.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MessageType>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MessageType` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageType value) {
        stmt.bindLong(1, value.getColId());
      }
    };
    // Binds col_id twice, as the new value and again in the WHERE, so the key is written back
    // unchanged. If no row has that id the statement changes nothing and raises no error; OR ABORT
    // only matters when a constraint fails.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageType>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MessageType` SET `col_id` = ?,`col_name` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageType value) {
        stmt.bindLong(1, value.getColId());
        if (value.getColName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColName());
        }
        stmt.bindLong(3, value.getColId());
      }
    };
    // Compiled once and reused; it empties the whole table and is acquired and released around
    // each call in delete().
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageType";
        return _query;
      }
    };
  }

  @Override
  public void delete(final MessageType item) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An item with no matching row affects zero rows and the transaction still commits.
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<MessageType>> findAll() {
    final String _sql = "SELECT * FROM MessageType ORDER BY col_id DESC";
    // Acquired once and shared by every rerun of the callable below, so it is released only in
    // finalize and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which changes trigger a requery; false means
    // the callable is not run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"MessageType"}, false, new Callable<List<MessageType>>() {
      @Override
      public List<MessageType> call() throws Exception {
        // The cursor is closed after every run, but the statement stays open for the next one.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfColName = CursorUtil.getColumnIndexOrThrow(_cursor, "col_name");
          // Capacity comes from getCount; an empty table yields an empty list, never null.
          final List<MessageType> _result = new ArrayList<MessageType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageType _item;
            _item = new MessageType();
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            _item.setColId(_tmpColId);
            final String _tmpColName;
            // getString returns null for a NULL col_name, so a name saved as null comes back as
            // null.
            _tmpColName = _cursor.getString(_cursorIndexOfColName);
            _item.setColName(_tmpColName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking counterpart of findAll with the same query and mapping. Here the statement serves a
   * single run, so it is released in the finally.
   */
  @Override
  public List<MessageType> findAll1() {
    final String _sql = "SELECT * FROM MessageType ORDER BY col_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColName = CursorUtil.getColumnIndexOrThrow(_cursor, "col_name");
      final List<MessageType> _result = new ArrayList<MessageType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageType _item;
        _item = new MessageType();
        final int _tmpColId;
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final String _tmpColName;
        _tmpColName = _cursor.getString(_cursorIndexOfColName);
        _item.setColName(_tmpColName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void save(final MessageType item) {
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
  public void saveAll(final List<MessageType> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All items share one transaction: if one insert throws, nothing from the list is kept. An
      // empty list commits with no rows written.
      insertionAdapter.insert(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final MessageType item) {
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
    // Acquired before the transaction and released in the finally after it ends, so the shared
    // statement goes back even when execution throws.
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
