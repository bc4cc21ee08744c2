/*
 * Stores and reads News rows through Room, implementing NewsDao with insert, delete and update
 * adapters that the constructor builds once and every write reuses. Each write method opens a
 * transaction on the shared RoomDatabase, runs one adapter or statement, marks success and ends
 * the transaction, so a failure rolls the whole call back. The query methods take a pooled
 * RoomSQLiteQuery, read the cursor column by column into new News objects and turn the stored
 * timestamp back into a date with Converters. The two live variants give the same mapping to the
 * invalidation tracker, which reruns it whenever the News table changes.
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

public final class NewsDao_Impl implements NewsDao {
  /**
   * Database shared by all adapters and queries; every transaction and cursor in this class goes
   * through it.
   */
  public final RoomDatabase __db;

  /**
   * Its statement is prepared once and reused by both the single insert and the list insert.
   */
  public final EntityInsertionAdapter<News> __insertionAdapterOfNews;

  public final EntityDeletionOrUpdateAdapter<News> __deletionAdapterOfNews;

  public final EntityDeletionOrUpdateAdapter<News> __updateAdapterOfNews;

  /**
   * Statement that clears the table; each acquire must be paired with a release so the compiled
   * statement can be reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNews = new EntityInsertionAdapter<News>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `News` (`col_id`,`col_title`,`col_content`,`col_lang`,`col_date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        // Placeholders are 1-based and follow the column order in the query: id, title, content,
        // lang, date.
        stmt.bindLong(1, value.getColId());
        // Absent strings have to go through bindNull, and each text column is checked on its own,
        // so any of them can be stored as NULL.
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
        // The date is stored as a number. When Converters gives null, the column gets NULL, and
        // such rows sort last in the DESC queries below.
        final Long _tmp = Converters.dateToTimestamp(value.getColDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `News` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        // Only the id is bound, so the delete matches by key alone and ignores the other fields of
        // the passed News. An id with no row deletes nothing.
        stmt.bindLong(1, value.getColId());
      }
    };
    this.__updateAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement and undoes its changes on a constraint conflict. A News
        // whose id matches no row updates nothing.
        return "UPDATE OR ABORT `News` SET `col_id` = ?,`col_title` = ?,`col_content` = ?,`col_lang` = ?,`col_date` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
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
        final Long _tmp = Converters.dateToTimestamp(value.getColDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // The id is bound twice: placeholder 1 writes it back unchanged and placeholder 6 selects
        // the row in the WHERE clause.
        stmt.bindLong(6, value.getColId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so running it removes every News row.
        final String _query = "DELETE FROM News";
        return _query;
      }
    };
  }

  @Override
  public void save(final News news) {
    // Room check that runs before any blocking database work and before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNews.insert(news);
      // Marking success before endTransaction is what makes the transaction commit. If insert
      // throws, this step is skipped and the endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<News> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in inside this one transaction, so either every item is written or, on
      // an exception, none is. An empty list commits with no change.
      __insertionAdapterOfNews.insert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final News news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE inside the same transaction pattern as
      // the other writes.
      __deletionAdapterOfNews.handle(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final News news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all six placeholders and runs the UPDATE described in the constructor.
      __updateAdapterOfNews.handle(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public List<News> findAll() {
    // DESC on col_date puts the newest rows first. SQLite treats NULL as the smallest value, so
    // rows with no date come last.
    final String _sql = "SELECT * FROM News ORDER BY col_date DESC";
    // Pooled query object with 0 arguments; the release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as it is rather than a copy, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
      final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
      final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
      final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
      // The list is presized to the cursor's row count. An empty table gives an empty list, never
      // null.
      final List<News> _result = new ArrayList<News>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final News _item;
        _item = new News();
        final int _tmpColId;
        // col_id is read with getInt because News keeps its id as an int.
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        _item.setColId(_tmpColId);
        final String _tmpColTitle;
        // getString returns null for a NULL column, so absent text comes back as null.
        _tmpColTitle = _cursor.getString(_cursorIndexOfColTitle);
        _item.setColTitle(_tmpColTitle);
        final String _tmpColContent;
        _tmpColContent = _cursor.getString(_cursorIndexOfColContent);
        _item.setColContent(_tmpColContent);
        final String _tmpColLang;
        _tmpColLang = _cursor.getString(_cursorIndexOfColLang);
        _item.setColLang(_tmpColLang);
        final Long _tmp;
        // isNull is checked first because getLong would read a NULL date as 0, which would then
        // turn into a real timestamp instead of null.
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

  @Override
  public List<News> findAllByLang(final String col_lang) {
    final String _sql = "SELECT * FROM News WHERE col_lang = ? ORDER BY col_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null language is bound as NULL. In SQL, col_lang = NULL is never true, so the call then
    // returns an empty list.
    if (col_lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, col_lang);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
      final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
      final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
      final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
      final List<News> _result = new ArrayList<News>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final News _item;
        _item = new News();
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

  @Override
  public LiveData<List<News>> findAllLive() {
    final String _sql = "SELECT * FROM News  ORDER BY col_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the News table. After a write to it, the Callable runs again while the
    // LiveData has active observers, and the new list is posted. false means the query does not
    // run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"News"}, false, new Callable<List<News>>() {
      @Override
      public List<News> call() throws Exception {
        // This runs again on every invalidation. The cursor is closed after each run, but the
        // statement is kept for the next one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
          final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
          final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
          final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final News _item;
            _item = new News();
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
        }
      }

      @Override
      public void finalize() {
        // All runs of call share the statement, so it is released only when this Callable is
        // finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<News>> findAllByLangLive(final String col_lang) {
    final String _sql = "SELECT * FROM News WHERE col_lang = ? ORDER BY col_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (col_lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, col_lang);
    }
    // The language is bound once, here, so every rerun filters by the same value. Watching another
    // language needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"News"}, false, new Callable<List<News>>() {
      @Override
      public List<News> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfColTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "col_title");
          final int _cursorIndexOfColContent = CursorUtil.getColumnIndexOrThrow(_cursor, "col_content");
          final int _cursorIndexOfColLang = CursorUtil.getColumnIndexOrThrow(_cursor, "col_lang");
          final int _cursorIndexOfColDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final News _item;
            _item = new News();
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
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
