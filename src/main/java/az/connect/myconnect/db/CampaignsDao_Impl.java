/*
 * Implements CampaignsDao against a RoomDatabase. The constructor prepares three entity adapters
 * and one shared statement, all tied to the same database. Each write method wraps one adapter or
 * statement call in a transaction that is marked successful only if the call returns, so a thrown
 * exception rolls it back. The read methods bind arguments, run the query, and map each cursor row
 * onto a new Campaigns through its setters, converting col_date from a nullable Long with
 * Converters. The LiveData variants give that mapping to the invalidation tracker, which re-runs
 * it whenever the Campaigns table changes.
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

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CampaignsDao_Impl implements CampaignsDao {
  /**
   * Shared by every adapter and query; transactions and the invalidation tracker are both taken
   * from it.
   */
  public final RoomDatabase __db;

  /**
   * Used by save and saveAll; its SQL and bind order must stay in step, with placeholders 1 to 5
   * matching col_id, col_title, col_content, col_lang and col_date.
   */
  public final EntityInsertionAdapter<Campaigns> __insertionAdapterOfCampaigns;

  /**
   * Deletes by primary key only, so just the colId of the passed object matters.
   */
  public final EntityDeletionOrUpdateAdapter<Campaigns> __deletionAdapterOfCampaigns;

  /**
   * Rewrites every column of the row whose col_id equals the object's colId.
   */
  public final EntityDeletionOrUpdateAdapter<Campaigns> __updateAdapterOfCampaigns;

  /**
   * Statement for clearing the table, acquired and released around each call to delete().
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public CampaignsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCampaigns = new EntityInsertionAdapter<Campaigns>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a colId of 0 into NULL, which makes SQLite assign the next key. For
        // example, a new Campaigns with colId 0 gets a fresh id, while one with colId 7 replaces
        // the existing row 7 through OR REPLACE.
        return "INSERT OR REPLACE INTO `Campaigns` (`col_id`,`col_title`,`col_content`,`col_lang`,`col_date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Campaigns value) {
        // col_id is bound as a number; the null checks below bind SQL NULL for absent strings
        // instead of passing null to bindString.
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
        final Long _tmp;
        // Converters gives a nullable Long for the date; a null result is bound as SQL NULL, so
        // bindLong never unboxes null.
        _tmp = Converters.dateToTimestamp(value.getColDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfCampaigns = new EntityDeletionOrUpdateAdapter<Campaigns>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Campaigns` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Campaigns value) {
        stmt.bindLong(1, value.getColId());
      }
    };
    this.__updateAdapterOfCampaigns = new EntityDeletionOrUpdateAdapter<Campaigns>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement; if no row has the given
        // col_id, nothing is changed.
        return "UPDATE OR ABORT `Campaigns` SET `col_id` = ?,`col_title` = ?,`col_content` = ?,`col_lang` = ?,`col_date` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Campaigns value) {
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
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getColDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // Placeholder 6 is the WHERE key, so the update targets the row with the object's current
        // colId. Since placeholder 1 sets col_id to that same value, the key itself does not
        // change here.
        stmt.bindLong(6, value.getColId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Campaigns";
        return _query;
      }
    };
  }

  @Override
  public void save(final Campaigns campaigns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCampaigns.insert(campaigns);
      // Reached only if insert did not throw; endTransaction then commits, otherwise it rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<Campaigns> campaigns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any element discards all of them;
      // an empty list writes nothing.
      __insertionAdapterOfCampaigns.insert(campaigns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Campaigns campaigns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the bound DELETE once for this object; a colId with no matching row leaves the
      // table unchanged.
      __deletionAdapterOfCampaigns.handle(campaigns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Campaigns campaigns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCampaigns.handle(campaigns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction and given back in
    // finally, after endTransaction, so it is returned even if the delete throws.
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
  public List<Campaigns> findAll() {
    final String _sql = "SELECT * FROM Campaigns ORDER BY col_date DESC";
    // Acquired with 0 arguments because the SQL has no placeholders; it is released in the finally
    // block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // here instead of at each row.
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
      final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
      final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
      final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
      // Sized to the row count up front; an empty table yields an empty list, not null.
      final List<Campaigns> _result = new ArrayList<Campaigns>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Campaigns _item;
        _item = new Campaigns();
        final int _tmpColId;
        // Each row becomes a fresh Campaigns built with the empty constructor and filled field by
        // field through its setters.
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final String _tmpColTitle;
        _tmpColTitle = _cursor.getString(_cursorIndexOfColTitle);
        _item.setColTitle(_tmpColTitle);
        final String _tmpColContent;
        _tmpColContent = _cursor.getString(_cursorIndexOfColContent);
        _item.setColContent(_tmpColContent);
        final String _tmpColLang;
        _tmpColLang = _cursor.getString(_cursorIndexOfColLang);
        _item.setColLang(_tmpColLang);
        final Date _tmpColDate;
        final Long _tmp;
        // isNull is checked first so a NULL date reaches Converters as a null Long instead of a
        // number.
        if (_cursor.isNull(_cursorIndexOfColDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfColDate);
        }
        _tmpColDate = Converters.fromTimestamp(_tmp);
        _item.setColDate(_tmpColDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed before the statement is released, on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Campaigns> findAllByLang(final String colLang) {
    final String _sql = "SELECT * FROM Campaigns WHERE col_lang = ? ORDER BY col_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as SQL NULL when null, which no row can equal, giving an empty result.
    if (colLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, colLang);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
      final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
      final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
      final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
      final List<Campaigns> _result = new ArrayList<Campaigns>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Campaigns _item;
        _item = new Campaigns();
        final int _tmpColId;
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final String _tmpColTitle;
        _tmpColTitle = _cursor.getString(_cursorIndexOfColTitle);
        _item.setColTitle(_tmpColTitle);
        final String _tmpColContent;
        _tmpColContent = _cursor.getString(_cursorIndexOfColContent);
        _item.setColContent(_tmpColContent);
        final String _tmpColLang;
        _tmpColLang = _cursor.getString(_cursorIndexOfColLang);
        _item.setColLang(_tmpColLang);
        final Date _tmpColDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfColDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfColDate);
        }
        _tmpColDate = Converters.fromTimestamp(_tmp);
        _item.setColDate(_tmpColDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Campaigns>> findAllByLangLive(final String colLang) {
    final String _sql = "SELECT * FROM Campaigns WHERE col_lang = ? ORDER BY col_date DESC";
    // Acquired once for the lifetime of the LiveData: the argument is bound here a single time,
    // and every re-run reuses the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (colLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, colLang);
    }
    // createLiveData watches the Campaigns table and calls the Callable again after it is
    // invalidated; false means the query runs without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Campaigns"}, false, new Callable<List<Campaigns>>() {
      @Override
      public List<Campaigns> call() throws Exception {
        // Unlike the list methods, this body runs on every refresh, so it closes the cursor each
        // time but leaves the statement open for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
          final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
          final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
          final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
          final List<Campaigns> _result = new ArrayList<Campaigns>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Campaigns _item;
            _item = new Campaigns();
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            _item.setColId(_tmpColId);
            final String _tmpColTitle;
            _tmpColTitle = _cursor.getString(_cursorIndexOfColTitle);
            _item.setColTitle(_tmpColTitle);
            final String _tmpColContent;
            _tmpColContent = _cursor.getString(_cursorIndexOfColContent);
            _item.setColContent(_tmpColContent);
            final String _tmpColLang;
            _tmpColLang = _cursor.getString(_cursorIndexOfColLang);
            _item.setColLang(_tmpColLang);
            final Date _tmpColDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfColDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfColDate);
            }
            _tmpColDate = Converters.fromTimestamp(_tmp);
            _item.setColDate(_tmpColDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is given back only when this Callable is finalized, that is, once the
        // LiveData and its Callable are no longer reachable.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Campaigns>> findAllLive() {
    final String _sql = "SELECT * FROM Campaigns  ORDER BY col_date DESC";
    // With no arguments to bind, the statement is ready as acquired and is reused on every
    // refresh, as in findAllByLangLive.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same table watch and row mapping as findAllByLangLive, without the col_lang filter.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Campaigns"}, false, new Callable<List<Campaigns>>() {
      @Override
      public List<Campaigns> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
          final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
          final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
          final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
          final List<Campaigns> _result = new ArrayList<Campaigns>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Campaigns _item;
            _item = new Campaigns();
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            _item.setColId(_tmpColId);
            final String _tmpColTitle;
            _tmpColTitle = _cursor.getString(_cursorIndexOfColTitle);
            _item.setColTitle(_tmpColTitle);
            final String _tmpColContent;
            _tmpColContent = _cursor.getString(_cursorIndexOfColContent);
            _item.setColContent(_tmpColContent);
            final String _tmpColLang;
            _tmpColLang = _cursor.getString(_cursorIndexOfColLang);
            _item.setColLang(_tmpColLang);
            final Date _tmpColDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfColDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfColDate);
            }
            _tmpColDate = Converters.fromTimestamp(_tmp);
            _item.setColDate(_tmpColDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released here for the same reason as in findAllByLangLive.
        _statement.release();
      }
    });
  }
}
