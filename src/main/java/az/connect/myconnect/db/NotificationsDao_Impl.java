/*
 * Implements NotificationsDao on a RoomDatabase. The constructor builds three statement adapters
 * and one shared statement, and each write method runs one of them inside its own transaction,
 * which commits only when the statement finishes without throwing. The read methods run SQL over
 * the Notifications table and map each cursor row to a Notifications object through the same
 * column-by-column steps, converting col_date through Converters. findAll returns LiveData that
 * re-runs its query whenever the table changes, while findAll1 and findAllByType query once on the
 * calling thread. All members share the one database handle passed to the constructor.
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
public final class NotificationsDao_Impl implements NotificationsDao {
  // Database handle used by every adapter, shared statement and query in this class; each write
  // method begins and ends its transaction on it.
  public final RoomDatabase __db;

  // Binds all eight columns of one Notifications for an INSERT OR REPLACE, so saving a row whose
  // id already exists overwrites that row.
  public final EntityInsertionAdapter<Notifications> __insertionAdapterOfNotifications;

  // Deletes by primary key only; every other field of the passed object is ignored.
  public final EntityDeletionOrUpdateAdapter<Notifications> __deletionAdapterOfNotifications;

  // Rewrites every column of the row whose col_id matches the object's id.
  public final EntityDeletionOrUpdateAdapter<Notifications> __updateAdapterOfNotifications;

  // Compiled statement that empties the table and is reused across calls; each acquire must be
  // paired with a release so it can be handed out again.
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public NotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotifications = new EntityInsertionAdapter<Notifications>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh key: colId 0 inserts
        // a new row, while colId 7 replaces any existing row 7.
        return "INSERT OR REPLACE INTO `Notifications` (`col_id`,`col_title`,`col_content`,`col_image_url`,`col_topic`,`col_typr`,`col_type_text`,`col_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notifications value) {
        // Indices are 1-based and follow the column order in the query above; a null field is
        // bound as SQL NULL.
        stmt.bindLong(1, value.getColId());
        if (value.getColTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColTitle());
        }
        if (value.getColContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColContent());
        }
        if (value.getColImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColImageUrl());
        }
        if (value.getColTopic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColTopic());
        }
        // colType is an Integer, so a missing type stays NULL in the column rather than becoming
        // 0.
        if (value.getColType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getColType());
        }
        if (value.getColTypeText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColTypeText());
        }
        final Long _tmp;
        // The date is stored as the Long that Converters returns; a null result leaves col_date
        // NULL.
        _tmp = Converters.dateToTimestamp(value.getColDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
      }
    };
    this.__deletionAdapterOfNotifications = new EntityDeletionOrUpdateAdapter<Notifications>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Notifications` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notifications value) {
        // Only the id is bound, matching the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getColId());
      }
    };
    this.__updateAdapterOfNotifications = new EntityDeletionOrUpdateAdapter<Notifications>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and throw; if no row has the
        // id, nothing changes.
        return "UPDATE OR ABORT `Notifications` SET `col_id` = ?,`col_title` = ?,`col_content` = ?,`col_image_url` = ?,`col_topic` = ?,`col_typr` = ?,`col_type_text` = ?,`col_date` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notifications value) {
        // Placeholders 1 to 8 carry the new values and 9 selects the row, so the id is bound twice
        // from the same getter and the key itself never changes here.
        stmt.bindLong(1, value.getColId());
        if (value.getColTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColTitle());
        }
        if (value.getColContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColContent());
        }
        if (value.getColImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColImageUrl());
        }
        if (value.getColTopic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColTopic());
        }
        if (value.getColType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getColType());
        }
        if (value.getColTypeText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColTypeText());
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getColDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        stmt.bindLong(9, value.getColId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Notifications";
        return _query;
      }
    };
  }

  @Override
  public void save(final Notifications notifications) {
    // Room fails fast here if a suspending transaction is in progress, before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if insert does not throw; endTransaction in finally
    // then commits, or rolls back after a failure.
    try {
      __insertionAdapterOfNotifications.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<Notifications> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any element leaves none of them
      // saved.
      __insertionAdapterOfNotifications.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Notifications notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of affected rows, which is discarded; an object whose id is not
      // in the table deletes nothing.
      __deletionAdapterOfNotifications.handle(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Notifications notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id has no row is ignored rather than inserted.
      __updateAdapterOfNotifications.handle(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, since the statement has no WHERE clause.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Notifications>> findAll() {
    // DESC puts the latest date first; rows with a NULL date come last because SQLite sorts NULL
    // below all numbers.
    final String _sql = "SELECT * FROM Notifications ORDER BY col_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the Notifications table and re-runs call after each change while the
    // LiveData is active; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Notifications"}, false, new Callable<List<Notifications>>() {
      @Override
      public List<Notifications> call() throws Exception {
        // Each run reuses the same acquired statement, which is released only in finalize because
        // the LiveData may re-query many times.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name on each run, and a missing column throws before
          // any row is read.
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
          final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
          final int _cursorIndexOfColImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "col_image_url");
          final int _cursorIndexOfColTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "col_topic");
          final int _cursorIndexOfColType = CursorUtil.getColumnIndexOrThrow(_cursor, "col_typr");
          final int _cursorIndexOfColTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "col_type_text");
          final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
          // Sized to the row count so the list does not grow while filling; zero rows give an
          // empty list, never null.
          final List<Notifications> _result = new ArrayList<Notifications>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notifications _item;
            _item = new Notifications();
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            _item.setColId(_tmpColId);
            final String _tmpColTitle;
            // getString yields null for a NULL column, so the string fields need no isNull check.
            _tmpColTitle = _cursor.getString(_cursorIndexOfColTitle);
            _item.setColTitle(_tmpColTitle);
            final String _tmpColContent;
            _tmpColContent = _cursor.getString(_cursorIndexOfColContent);
            _item.setColContent(_tmpColContent);
            final String _tmpColImageUrl;
            _tmpColImageUrl = _cursor.getString(_cursorIndexOfColImageUrl);
            _item.setColImageUrl(_tmpColImageUrl);
            final String _tmpColTopic;
            _tmpColTopic = _cursor.getString(_cursorIndexOfColTopic);
            _item.setColTopic(_tmpColTopic);
            final Integer _tmpColType;
            // isNull is checked first because getInt would turn NULL into 0, losing the difference
            // between no type and type 0.
            if (_cursor.isNull(_cursorIndexOfColType)) {
              _tmpColType = null;
            } else {
              _tmpColType = _cursor.getInt(_cursorIndexOfColType);
            }
            _item.setColType(_tmpColType);
            final String _tmpColTypeText;
            _tmpColTypeText = _cursor.getString(_cursorIndexOfColTypeText);
            _item.setColTypeText(_tmpColTypeText);
            final Long _tmp;
            // A NULL date reaches Converters.fromTimestamp as null rather than being read as 0.
            if (_cursor.isNull(_cursorIndexOfColDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfColDate);
            }
            _item.setColDate(Converters.fromTimestamp(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run, even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the shared query to Room's pool once the callable is no longer reachable.
        _statement.release();
      }
    });
  }

  @Override
  public List<Notifications> findAll1() {
    // No ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM Notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously and blocks the calling thread until all rows are mapped.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
      final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
      final int _cursorIndexOfColImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "col_image_url");
      final int _cursorIndexOfColTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "col_topic");
      final int _cursorIndexOfColType = CursorUtil.getColumnIndexOrThrow(_cursor, "col_typr");
      final int _cursorIndexOfColTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "col_type_text");
      final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
      // Row mapping matches findAll step for step; a column change has to be made in all three
      // readers.
      final List<Notifications> _result = new ArrayList<Notifications>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notifications _item;
        _item = new Notifications();
        final int _tmpColId;
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final String _tmpColTitle;
        _tmpColTitle = _cursor.getString(_cursorIndexOfColTitle);
        _item.setColTitle(_tmpColTitle);
        final String _tmpColContent;
        _tmpColContent = _cursor.getString(_cursorIndexOfColContent);
        _item.setColContent(_tmpColContent);
        final String _tmpColImageUrl;
        _tmpColImageUrl = _cursor.getString(_cursorIndexOfColImageUrl);
        _item.setColImageUrl(_tmpColImageUrl);
        final String _tmpColTopic;
        _tmpColTopic = _cursor.getString(_cursorIndexOfColTopic);
        _item.setColTopic(_tmpColTopic);
        final Integer _tmpColType;
        if (_cursor.isNull(_cursorIndexOfColType)) {
          _tmpColType = null;
        } else {
          _tmpColType = _cursor.getInt(_cursorIndexOfColType);
        }
        _item.setColType(_tmpColType);
        final String _tmpColTypeText;
        _tmpColTypeText = _cursor.getString(_cursorIndexOfColTypeText);
        _item.setColTypeText(_tmpColTypeText);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfColDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfColDate);
        }
        _item.setColDate(Converters.fromTimestamp(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike findAll, the statement is released right after this single run.
      _statement.release();
    }
  }

  @Override
  public List<Notifications> findAllByType(final Integer type) {
    final String _sql = "SELECT * FROM Notifications WHERE col_typr = ? ORDER BY col_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and col_typr = NULL is never true in SQL, so the result is an empty
    // list; rows with a NULL type cannot be fetched this way.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
      final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
      final int _cursorIndexOfColImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "col_image_url");
      final int _cursorIndexOfColTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "col_topic");
      final int _cursorIndexOfColType = CursorUtil.getColumnIndexOrThrow(_cursor, "col_typr");
      final int _cursorIndexOfColTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "col_type_text");
      final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
      // Results come newest first, mapped the same way as in findAll1.
      final List<Notifications> _result = new ArrayList<Notifications>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notifications _item;
        _item = new Notifications();
        final int _tmpColId;
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final String _tmpColTitle;
        _tmpColTitle = _cursor.getString(_cursorIndexOfColTitle);
        _item.setColTitle(_tmpColTitle);
        final String _tmpColContent;
        _tmpColContent = _cursor.getString(_cursorIndexOfColContent);
        _item.setColContent(_tmpColContent);
        final String _tmpColImageUrl;
        _tmpColImageUrl = _cursor.getString(_cursorIndexOfColImageUrl);
        _item.setColImageUrl(_tmpColImageUrl);
        final String _tmpColTopic;
        _tmpColTopic = _cursor.getString(_cursorIndexOfColTopic);
        _item.setColTopic(_tmpColTopic);
        final Integer _tmpColType;
        if (_cursor.isNull(_cursorIndexOfColType)) {
          _tmpColType = null;
        } else {
          _tmpColType = _cursor.getInt(_cursorIndexOfColType);
        }
        _item.setColType(_tmpColType);
        final String _tmpColTypeText;
        _tmpColTypeText = _cursor.getString(_cursorIndexOfColTypeText);
        _item.setColTypeText(_tmpColTypeText);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfColDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfColDate);
        }
        _item.setColDate(Converters.fromTimestamp(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
