/*
 * Implements ServicesDao on a RoomDatabase for the two-column Services table. Writes go through
 * insertion, deletion and update adapters or a shared delete-all statement, each inside a
 * transaction that commits only if the statement completes. findAll wraps an unordered SELECT in
 * LiveData that re-runs when the Services table changes, and findAll1 runs the same SELECT once on
 * the calling thread. Every member works through the one database handle passed to the
 * constructor.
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
public final class ServicesDao_Impl implements ServicesDao {
  // Shared by every adapter and query; all transactions here begin and end on it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Services> __insertionAdapterOfServices;

  public final EntityDeletionOrUpdateAdapter<Services> __deletionAdapterOfServices;

  public final EntityDeletionOrUpdateAdapter<Services> __updateAdapterOfServices;

  // Compiled once and handed out by acquire; each acquire must be matched by a release.
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public ServicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServices = new EntityInsertionAdapter<Services>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL so SQLite picks a new key; a nonzero id that
        // already exists is replaced, so colId 3 overwrites row 3's name.
        return "INSERT OR REPLACE INTO `Services` (`col_id`,`col_name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Services value) {
        stmt.bindLong(1, value.getColId());
        if (value.getServiceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServiceName());
        }
      }
    };
    this.__deletionAdapterOfServices = new EntityDeletionOrUpdateAdapter<Services>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Services` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Services value) {
        // Matches on col_id alone; the name plays no part in the delete.
        stmt.bindLong(1, value.getColId());
      }
    };
    this.__updateAdapterOfServices = new EntityDeletionOrUpdateAdapter<Services>(__db) {
      @Override
      public String createQuery() {
        // Binds the id twice, as the new value and as the WHERE key, so the key stays the same; if
        // no row matches, the table is left untouched.
        return "UPDATE OR ABORT `Services` SET `col_id` = ?,`col_name` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Services value) {
        stmt.bindLong(1, value.getColId());
        if (value.getServiceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServiceName());
        }
        stmt.bindLong(3, value.getColId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Services";
        return _query;
      }
    };
  }

  @Override
  public void save(final Services service) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert commits only if it does not throw; otherwise endTransaction rolls it back.
      __insertionAdapterOfServices.insert(service);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<Services> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure on any element rolls back all of them.
      __insertionAdapterOfServices.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Services service) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfServices.handle(service);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Services service) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id has no row is not inserted; the update simply affects zero rows.
      __updateAdapterOfServices.handle(service);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Released in finally after endTransaction, so the shared statement is returned even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Services>> findAll() {
    final String _sql = "SELECT * FROM Services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs call each time the Services table changes; the acquired statement is kept for those
    // re-runs and released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Services"}, false, new Callable<List<Services>>() {
      @Override
      public List<Services> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "col_name");
          // getString gives null for a NULL name, and no rows give an empty list, never null.
          final List<Services> _result = new ArrayList<Services>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Services _item;
            _item = new Services();
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            _item.setColId(_tmpColId);
            final String _tmpServiceName;
            _tmpServiceName = _cursor.getString(_cursorIndexOfServiceName);
            _item.setServiceName(_tmpServiceName);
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

  @Override
  public List<Services> findAll1() {
    final String _sql = "SELECT * FROM Services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocks the calling thread; the statement is released in finally right after this one read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "col_name");
      final List<Services> _result = new ArrayList<Services>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Services _item;
        _item = new Services();
        final int _tmpColId;
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final String _tmpServiceName;
        _tmpServiceName = _cursor.getString(_cursorIndexOfServiceName);
        _item.setServiceName(_tmpServiceName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
