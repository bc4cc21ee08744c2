/*
 * Implements FAQSDao on a Room database, mapping FAQS objects to and from the six columns of the
 * FAQS table. The constructor prepares insert, delete and update adapters plus one shared
 * delete-all statement, and each write method wraps its adapter call in a transaction on the same
 * database. Lookups filter by language and type and sort by ascending col_id: findAllByLang runs
 * at once on the calling thread, while findAllByLangLive keeps its bound query and reruns it
 * whenever the FAQS table is marked changed. Both readers find column indexes by name, so the
 * table's column order does not matter.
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
public final class FAQSDao_Impl implements FAQSDao {
  // Every statement, query and transaction below goes through this one database.
  public final RoomDatabase database;

  // INSERT OR REPLACE: writing a FAQS with an existing col_id replaces that row in full.
  public final androidx.room.EntityInsertionAdapter<FAQS> insertAdapter;

  // Matches on col_id alone.
  public final androidx.room.EntityDeletionOrUpdateAdapter<FAQS> deleteAdapter;

  public final androidx.room.EntityDeletionOrUpdateAdapter<FAQS> updateAdapter;

  // Reusable DELETE FROM FAQS; each use must acquire it and release it afterwards.
  public final SharedSQLiteStatement deleteAllStatement;

  public FAQSDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new androidx.room.EntityInsertionAdapter<FAQS>(database) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FAQS` (`col_id`,`col_title`,`col_content`,`col_lang`,`col_date`,`col_type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      // Bind indexes 1 to 6 match the column list; each nullable field uses bindNull because
      // bindString takes no null and bindLong would fail unboxing a null Integer.
      public void bind(SupportSQLiteStatement stmt, FAQS value) {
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
        if (value.getColLang() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColLang());
        }
        if (value.getColDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColDate());
        }
        if (value.getColType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getColType());
        }
      }
    };
    this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<FAQS>(database) {
      public String createQuery() {
        return "DELETE FROM `FAQS` WHERE `col_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, FAQS value) {
        stmt.bindLong(1, value.getColId());
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<FAQS>(database) {
      public String createQuery() {
        // col_id appears in both SET (index 1) and WHERE (index 7); with no matching row nothing
        // changes, and a constraint failure throws and aborts the statement.
        return "UPDATE OR ABORT `FAQS` SET `col_id` = ?,`col_title` = ?,`col_content` = ?,`col_lang` = ?,`col_date` = ?,`col_type` = ? WHERE `col_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, FAQS value) {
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
        if (value.getColLang() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColLang());
        }
        if (value.getColDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColDate());
        }
        if (value.getColType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getColType());
        }
        // The WHERE key, the same id as index 1.
        stmt.bindLong(7, value.getColId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      public String createQuery() {
        final String _query = "DELETE FROM FAQS";
        return _query;
      }
    };
  }

  // A single insert in its own transaction; an exception skips setTransactionSuccessful, so
  // endTransaction rolls back.
  @Override
  public void save(final FAQS category) {
    // Room check that throws if this runs inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      insertAdapter.insert(category);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // The whole list is written in one transaction: a failing row rolls back the rows before it, and
  // an empty list commits with no change.
  @Override
  public void saveAll(final List<FAQS> newCategories) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      insertAdapter.insert(newCategories);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Changes the row with t's col_id; the changed-row count from handle is not passed back.
  @Override
  public void update(final FAQS t) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      updateAdapter.handle(t);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Removes by col_id; the other field values play no part in choosing the row.
  @Override
  public void delete(final FAQS t) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      deleteAdapter.handle(t);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete() {
    this.database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even if the delete throws.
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

  // Blocking read of rows matching both language and type, sorted by col_id. A null colLang or
  // colId binds SQL NULL, and as a comparison with NULL is never true, the list then comes back
  // empty.
  @Override
  public List<FAQS> findAllByLang(final String colLang, final Integer colId) {
    final String _sql = "SELECT * FROM FAQS WHERE col_lang = ?  and col_type = ? ORDER BY col_id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (colLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, colLang);
    }
    // The second placeholder is col_type; the parameter named colId is bound to it.
    _argIndex = 2;
    if (colId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, colId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indexes are looked up once by name; a missing column throws instead of reading the wrong
      // field.
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
      final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
      final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
      final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
      final int _cursorIndexOfColType = CursorUtil.getColumnIndexOrThrow(_cursor, "col_type");
      // Presized to the row count so the list does not regrow.
      final List<FAQS> _result = new ArrayList<FAQS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FAQS _item;
        _item = new FAQS();
        _item.setColId(_cursor.getInt(_cursorIndexOfColId));
        _item.setColTitle(_cursor.getString(_cursorIndexOfColTitle));
        _item.setColContent(_cursor.getString(_cursorIndexOfColContent));
        _item.setColLang(_cursor.getString(_cursorIndexOfColLang));
        _item.setColDate(_cursor.getString(_cursorIndexOfColDate));
        // getInt would read a NULL column as 0, so isNull keeps a missing type as null.
        if (_cursor.isNull(_cursorIndexOfColType)) {
          _item.setColType(null);
        } else {
          _item.setColType(_cursor.getInt(_cursorIndexOfColType));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are freed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as findAllByLang, delivered as LiveData: the query runs on Room's query executor
  // while observed and runs again after each change to FAQS.
  @Override
  public LiveData<List<FAQS>> findAllByLangLive(final String colLang, final Integer colId) {
    final String _sql = "SELECT * FROM FAQS WHERE col_lang = ? and col_type = ?  ORDER BY col_id ";
    // Bound once and reused by every rerun, so the language and type are fixed for this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (colLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, colLang);
    }
    _argIndex = 2;
    if (colId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, colId);
    }
    // Watches only the FAQS table; false runs each query outside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"FAQS"}, false, new Callable<List<FAQS>>() {
      @Override
      public List<FAQS> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
          final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
          final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
          final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
          final int _cursorIndexOfColType = CursorUtil.getColumnIndexOrThrow(_cursor, "col_type");
          final List<FAQS> _result = new ArrayList<FAQS>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FAQS _item;
            _item = new FAQS();
            _item.setColId(_cursor.getInt(_cursorIndexOfColId));
            _item.setColTitle(_cursor.getString(_cursorIndexOfColTitle));
            _item.setColContent(_cursor.getString(_cursorIndexOfColContent));
            _item.setColLang(_cursor.getString(_cursorIndexOfColLang));
            _item.setColDate(_cursor.getString(_cursorIndexOfColDate));
            if (_cursor.isNull(_cursorIndexOfColType)) {
              _item.setColType(null);
            } else {
              _item.setColType(_cursor.getInt(_cursorIndexOfColType));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement is not released here because call() can run again later.
          _cursor.close();
        }
      }

      // Frees the statement only once the callable is garbage-collected, when no further reruns
      // can happen.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
