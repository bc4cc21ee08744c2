/*
 * Implements FAQDao on a Room database, turning FAQ objects into SQL on the FAQ table and table
 * rows back into FAQ objects. The constructor builds an insert adapter, a delete adapter, an
 * update adapter and one shared delete-all statement, and each write method reuses one of them
 * inside its own transaction on the same database. Reads come in two forms: findAll1 queries at
 * once and returns a list, while findAll returns a LiveData that reruns the same bound query
 * whenever the FAQ table is marked changed. Both readers look up each column's index by name
 * instead of relying on column order.
 */
package az.connect.myconnect.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
public final class FAQDao_Impl implements FAQDao {
  // Every statement, query and transaction below runs on this one database.
  public final RoomDatabase database;

  // Writes with INSERT OR REPLACE, so saving an FAQ whose col_id already exists replaces that row
  // in full.
  public final androidx.room.EntityInsertionAdapter<FAQ> insertAdapter;

  // Matches on col_id alone; the other fields of the passed FAQ do not affect which row goes.
  public final androidx.room.EntityDeletionOrUpdateAdapter<FAQ> deleteAdapter;

  public final androidx.room.EntityDeletionOrUpdateAdapter<FAQ> updateAdapter;

  // One reusable DELETE FROM FAQ statement; each use must acquire it and release it afterwards, as
  // delete() does.
  public final SharedSQLiteStatement deleteAllStatement;

  public FAQDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new androidx.room.EntityInsertionAdapter<FAQ>(database) {
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an FAQ that was never given an id is not
        // stored under 0; any other id is kept and, through OR REPLACE, overwrites the row with
        // that id.
        return "INSERT OR REPLACE INTO `FAQ` (`col_id`,`col_title`,`col_content`,`col_type`) VALUES (nullif(?, 0),?,?,?)";
      }

      // Bind indexes 1 to 4 follow the column list above; nullable fields go through bindNull
      // because bindString takes no null and bindLong would fail unboxing a null Integer.
      public void bind(SupportSQLiteStatement stmt, FAQ value) {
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
        if (value.getColType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getColType());
        }
      }
    };
    this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<FAQ>(database) {
      public String createQuery() {
        return "DELETE FROM `FAQ` WHERE `col_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, FAQ value) {
        stmt.bindLong(1, value.getColId());
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<FAQ>(database) {
      public String createQuery() {
        // col_id is bound twice, in SET (index 1) and in WHERE (index 5), so a row keeps its own
        // id; if no row has that id nothing changes, and a constraint failure aborts the statement
        // with an exception.
        return "UPDATE OR ABORT `FAQ` SET `col_id` = ?,`col_title` = ?,`col_content` = ?,`col_type` = ? WHERE `col_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, FAQ value) {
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
        if (value.getColType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getColType());
        }
        stmt.bindLong(5, value.getColId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      public String createQuery() {
        final String _query = "DELETE FROM FAQ";
        return _query;
      }
    };
  }

  // The insert runs inside a transaction; if it throws, setTransactionSuccessful is skipped and
  // endTransaction rolls it back.
  @Override
  public void save(final FAQ faq) {
    // Room check that throws when this is called from inside a suspending transaction, before any
    // database work starts.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      insertAdapter.insert(faq);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // The whole list goes in under one transaction, so a failing row also undoes the rows before it;
  // an empty list commits with no change.
  @Override
  public void saveAll(final List<FAQ> newCategories) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      insertAdapter.insert(newCategories);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Rewrites the row whose col_id matches t; the changed-row count from handle is not passed back
  // to the caller.
  @Override
  public void update(final FAQ t) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      updateAdapter.handle(t);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final FAQ t) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      deleteAdapter.handle(t);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Empties the FAQ table in one statement inside a transaction.
  @Override
  public void delete() {
    this.database.assertNotSuspendingTransaction();
    // Taken before the transaction and released in finally after endTransaction, so the shared
    // statement goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  // Runs on the calling thread and returns FAQ rows of the given type in ascending col_id order. A
  // null type binds SQL NULL, and since col_type = NULL is never true the result is then an empty
  // list, not the rows whose type is NULL.
  @Override
  public List<FAQ> findAll1(final Integer type) {
    final String _sql = "SELECT * FROM FAQ where col_type = ? ORDER BY col_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, type);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indexes are found once, before the loop; getColumnIndexOrThrow throws if the result lacks
      // a column rather than reading the wrong field.
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
      final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
      final int _cursorIndexOfColType = CursorUtil.getColumnIndexOrThrow(_cursor, "col_type");
      // Sized to the row count so the list does not need to grow while filling.
      final List<FAQ> _result = new ArrayList<FAQ>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FAQ _item;
        _item = new FAQ();
        _item.setColId(_cursor.getInt(_cursorIndexOfColId));
        _item.setColTitle(_cursor.getString(_cursorIndexOfColTitle));
        _item.setColContent(_cursor.getString(_cursorIndexOfColContent));
        // isNull is checked first because getInt reads a NULL column as 0, which would turn a
        // missing type into type 0.
        if (_cursor.isNull(_cursorIndexOfColType)) {
          _item.setColType(null);
        } else {
          _item.setColType(_cursor.getInt(_cursorIndexOfColType));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter and order as findAll1, delivered as LiveData: the query runs on Room's query
  // executor while the LiveData is observed, and runs again each time the FAQ table changes.
  @Override
  public LiveData<List<FAQ>> findAll(Integer type) {
    final String _sql = "SELECT * FROM FAQ where col_type = ? ORDER BY col_id";
    // Bound once here and reused by every rerun of call(), so the type is fixed for the life of
    // this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, type);
    }
    // The table list names what to watch for changes; false means each query runs outside a
    // transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"FAQ"}, false, new Callable<List<FAQ>>() {
      @Override
      public List<FAQ> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
          final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
          final int _cursorIndexOfColType = CursorUtil.getColumnIndexOrThrow(_cursor, "col_type");
          final List<FAQ> _result = new ArrayList<FAQ>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FAQ _item;
            _item = new FAQ();
            _item.setColId(_cursor.getInt(_cursorIndexOfColId));
            _item.setColTitle(_cursor.getString(_cursorIndexOfColTitle));
            _item.setColContent(_cursor.getString(_cursorIndexOfColContent));
            if (_cursor.isNull(_cursorIndexOfColType)) {
              _item.setColType(null);
            } else {
              _item.setColType(_cursor.getInt(_cursorIndexOfColType));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay usable for later reruns.
          _cursor.close();
        }
      }

      // Releases the statement only once the callable is garbage-collected, since call() may still
      // run again until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
