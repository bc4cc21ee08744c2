/*
 * Implements ServicesDescriptionDao on a Room database, mapping ServicesDescription objects to the
 * ServicesDescription table's col_id, col_service_id and col_text columns. The constructor builds
 * one statement adapter per kind of write, all bound to the same __db. Each write method wraps its
 * adapter call in its own transaction, which commits only if the call returns without throwing.
 * findAll returns LiveData that reruns its query when the table changes, while findAll1 queries
 * once on the calling thread and returns a plain list.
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
public final class ServicesDescriptionDao_Impl implements ServicesDescriptionDao {
  // Every adapter, query and transaction here goes through this one database, and findAll also
  // uses its invalidation tracker.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ServicesDescription> __insertionAdapterOfServicesDescription;

  public final EntityDeletionOrUpdateAdapter<ServicesDescription> __deletionAdapterOfServicesDescription;

  public final EntityDeletionOrUpdateAdapter<ServicesDescription> __updateAdapterOfServicesDescription;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ServicesDescriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServicesDescription = new EntityInsertionAdapter<ServicesDescription>(__db) {
      @Override
      public String createQuery() {
        // nullif binds a colId of 0 as NULL rather than 0, so an object whose id was never set is
        // inserted without a zero key. Because of OR REPLACE, a nonzero id that already exists
        // overwrites that row; for example, colId 7 replaces row 7's service id and text.
        return "INSERT OR REPLACE INTO `ServicesDescription` (`col_id`,`col_service_id`,`col_text`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServicesDescription value) {
        stmt.bindLong(1, value.getColId());
        stmt.bindLong(2, value.getColServiceId());
        // A null text is stored as SQL NULL, so bindString is only ever given a non-null value.
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
      }
    };
    this.__deletionAdapterOfServicesDescription = new EntityDeletionOrUpdateAdapter<ServicesDescription>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by col_id alone, so the object's other fields play no part in choosing
        // which row is removed.
        return "DELETE FROM `ServicesDescription` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServicesDescription value) {
        stmt.bindLong(1, value.getColId());
      }
    };
    this.__updateAdapterOfServicesDescription = new EntityDeletionOrUpdateAdapter<ServicesDescription>(__db) {
      @Override
      public String createQuery() {
        // col_id is both set and matched, so an update never moves a row to another key. If no row
        // has that id, nothing changes, and a constraint failure aborts the statement.
        return "UPDATE OR ABORT `ServicesDescription` SET `col_id` = ?,`col_service_id` = ?,`col_text` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServicesDescription value) {
        stmt.bindLong(1, value.getColId());
        stmt.bindLong(2, value.getColServiceId());
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        // The fourth parameter is the WHERE key and repeats the colId bound in the first position.
        stmt.bindLong(4, value.getColId());
      }
    };
    // One compiled DELETE is shared across calls to delete(), so every acquire must be paired with
    // a release before the next caller can take it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ServicesDescription";
        return _query;
      }
    };
  }

  @Override
  public void save(final ServicesDescription services) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServicesDescription.insert(services);
      // This line is reached only when insert returns normally; if insert throws, endTransaction
      // in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<ServicesDescription> services) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element also undoes the
      // elements this call already inserted; an empty list commits with no change.
      __insertionAdapterOfServicesDescription.insert(services);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ServicesDescription services) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object with no matching col_id leaves the table unchanged rather than failing.
      __deletionAdapterOfServicesDescription.handle(services);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ServicesDescription services) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfServicesDescription.handle(services);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned whether the DELETE succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ServicesDescription>> findAll() {
    final String _sql = "SELECT * FROM ServicesDescription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query reruns whenever the ServicesDescription table is invalidated. For that reason the
    // statement stays acquired for the whole life of the LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ServicesDescription"}, false, new Callable<List<ServicesDescription>>() {
      @Override
      public List<ServicesDescription> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_service_id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "col_text");
          // The list is sized to the row count, so an empty table yields an empty list, not null.
          final List<ServicesDescription> _result = new ArrayList<ServicesDescription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServicesDescription _item;
            _item = new ServicesDescription();
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            _item.setColId(_tmpColId);
            final int _tmpServiceId;
            _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            _item.setColServiceId(_tmpServiceId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement goes back to the pool only when this callable is finalized by the garbage
        // collector.
        _statement.release();
      }
    });
  }

  // Uses the same SQL and row mapping as findAll, but runs once and blocks the calling thread
  // until every row is read.
  @Override
  public List<ServicesDescription> findAll1() {
    final String _sql = "SELECT * FROM ServicesDescription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_service_id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "col_text");
      final List<ServicesDescription> _result = new ArrayList<ServicesDescription>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServicesDescription _item;
        _item = new ServicesDescription();
        final int _tmpColId;
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final int _tmpServiceId;
        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
        _item.setColServiceId(_tmpServiceId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both cleanup steps run in finally, so the cursor is closed and the statement returned even
      // when a column lookup throws.
      _statement.release();
    }
  }
}
