/*
 * Implements ChatMessageDao on top of a RoomDatabase. The constructor builds one insert adapter,
 * one delete adapter and one update adapter, plus three reusable statements. Insert and update
 * share bindColumns, so their column order must match. Each write runs inside its own transaction
 * that commits only when it finishes. Both synchronous list queries map rows through queryAll and
 * readAll. findAll wraps the same mapping in LiveData, which runs again whenever the ChatMessage
 * table changes.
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

/**
 * Room DAO for the ChatMessage table. Dates are stored through Converters, the Boolean flags as
 * 0/1 with NULL for null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDao_Impl implements ChatMessageDao {
  // The database every method runs against; every write and every synchronous query first asserts
  // that it is not inside a suspending transaction.
  public final RoomDatabase __db;

  // A col_id of 0 is sent as NULL rather than 0, so a new message does not take the key 0. OR
  // REPLACE makes an existing col_id overwrite its row. Example: colId 5 with row 5 present
  // replaces row 5.
  public final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  // Matches on col_id only, so the other fields of the message passed in make no difference.
  public final EntityDeletionOrUpdateAdapter<ChatMessage> __deletionAdapterOfChatMessage;

  // Rewrites all eight columns of the row whose col_id is bound at position 9. A message with no
  // matching row changes nothing.
  public final EntityDeletionOrUpdateAdapter<ChatMessage> __updateAdapterOfChatMessage;

  // Keyed by col_uid, so every row sharing that uid gets the same read flag at once.
  public final SharedSQLiteStatement __preparedStmtOfSetReadedMessage;

  // Changes only col_sended of the single row with that col_id.
  public final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  // Has no WHERE clause, so it empties the whole table.
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ChatMessage` (`col_id`,`col_uid`,`col_message`,`col_sender`,`col_date`,`col_isMy`,`col_sended`,`col_readed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // Fills positions 1 to 8; the nullif in the query applies to position 1.
        bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChatMessage` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // The query has a single placeholder, the key.
        stmt.bindLong(1, value.getColId());
      }
    };
    this.__updateAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ChatMessage` SET `col_id` = ?,`col_uid` = ?,`col_message` = ?,`col_sender` = ?,`col_date` = ?,`col_isMy` = ?,`col_sended` = ?,`col_readed` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        bindColumns(stmt, value);
        // Position 9 is the WHERE key. Because it is the same id as position 1, col_id keeps its
        // value.
        stmt.bindLong(9, value.getColId());
      }
    };
    this.__preparedStmtOfSetReadedMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ChatMessage SET col_readed = ? WHERE col_uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ChatMessage SET col_sended = ? WHERE col_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatMessage";
        return _query;
      }
    };
  }

  // Binds the eight columns in table order, positions 1 to 8.
  static void bindColumns(SupportSQLiteStatement stmt, ChatMessage value) {
    stmt.bindLong(1, value.getColId());
    if (value.getUid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUid());
    }
    if (value.getMessage() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getMessage());
    }
    if (value.getSender() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getSender());
    }
    // The date is stored as epoch milliseconds, so a date 1000 ms after the epoch is stored as
    // 1000.
    final Long _tmp = Converters.dateToTimestamp(value.getDate());
    if (_tmp == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, _tmp);
    }
    // Positions 6, 7 and 8 must stay in this order (col_isMy, col_sended, col_readed), matching
    // the column lists of both the insert and the update query.
    bindFlag(stmt, 6, value.isMyMessage());
    bindFlag(stmt, 7, value.getSended());
    bindFlag(stmt, 8, value.getReaded());
  }

  static void bindFlag(SupportSQLiteStatement stmt, int index, Boolean flag) {
    if (flag == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, flag ? 1 : 0);
    }
  }

  // Reverses bindFlag: any nonzero value reads as true, so a stored 2 becomes true, and NULL stays
  // null.
  static Boolean readFlag(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
  }

  // Maps every row of a SELECT * cursor; columns are looked up by name.
  static List<ChatMessage> readAll(Cursor _cursor) {
    // The indices are looked up once, before the loop. getColumnIndexOrThrow fails if any of the
    // eight columns is missing, so callers must select every column.
    final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "col_uid");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "col_message");
    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "col_sender");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "col_date");
    final int _cursorIndexOfMyMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "col_isMy");
    final int _cursorIndexOfSended = CursorUtil.getColumnIndexOrThrow(_cursor, "col_sended");
    final int _cursorIndexOfReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "col_readed");
    // The row count is only the starting capacity; an empty cursor gives an empty list, not null.
    final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final ChatMessage _item = new ChatMessage();
      _item.setColId(_cursor.getInt(_cursorIndexOfColId));
      _item.setUid(_cursor.getString(_cursorIndexOfUid));
      _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
      _item.setSender(_cursor.getString(_cursorIndexOfSender));
      // A NULL column gives a null Date; otherwise the long goes through Converters.fromTimestamp.
      final Long _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
      _item.setDate(Converters.fromTimestamp(_tmp));
      _item.setMyMessage(readFlag(_cursor, _cursorIndexOfMyMessage));
      _item.setSended(readFlag(_cursor, _cursorIndexOfSended));
      _item.setReaded(readFlag(_cursor, _cursorIndexOfReaded));
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public void save(final ChatMessage chatMessage) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
    // exception from the insert rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessage.insert(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAll(final List<ChatMessage> chatMessages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All messages go in one transaction, so a failure part way leaves none of them saved.
      __insertionAdapterOfChatMessage.insert(chatMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatMessage chatMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatMessage.handle(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatMessage chatMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatMessage.handle(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setReadedMessage(final String uid, final boolean readed) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // returned even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetReadedMessage.acquire();
    _stmt.bindLong(1, readed ? 1 : 0);
    // With a null uid, the WHERE compares col_uid = NULL, which SQL never treats as true, so no
    // row changes.
    if (uid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetReadedMessage.release(_stmt);
    }
  }

  @Override
  public void updateMessage(final int id, final boolean sended) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
    _stmt.bindLong(1, sended ? 1 : 0);
    // The id fills the WHERE placeholder; position 1 is the new sent flag as 1 or 0.
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessage.release(_stmt);
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Emptying the table also makes any LiveData from findAll run its query again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ChatMessage> findAll1() {
    // Unlike findAll, runs once on the calling thread and has no ORDER BY.
    final String _sql = "SELECT * FROM ChatMessage";
    return queryAll(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public List<ChatMessage> findAllNotSended() {
    // Rows whose col_sended or col_sender is NULL are left out, because comparisons with NULL are
    // never true.
    final String _sql = "SELECT * FROM ChatMessage where col_sended = 0 and col_sender != 'MyConnect'";
    return queryAll(RoomSQLiteQuery.acquire(_sql, 0));
  }

  List<ChatMessage> queryAll(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      // The cursor is closed and the query released in finally, even when readAll throws on a
      // missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getUID() {
    // There is no ORDER BY, so which row's uid comes back is not fixed. An empty table or a NULL
    // uid gives null.
    final String _sql = "SELECT col_uid FROM ChatMessage limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMaxId() {
    final String _sql = "SELECT max(col_id) FROM ChatMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // max over an empty table is NULL, which getInt reads as 0.
      final int _result;
      if(_cursor.moveToFirst()) {
        // Example: stored ids 3 and 7 give 7.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ChatMessage>> findAll() {
    // Ascending by col_date; SQLite sorts rows with a NULL date first.
    final String _sql = "SELECT * FROM ChatMessage ORDER BY col_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement lives as long as the LiveData, because call may run many times; it is released
    // only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatMessage"}, false, new Callable<List<ChatMessage>>() {
      @Override
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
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
