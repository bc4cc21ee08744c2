/*
 * Stores and reads AllTariffs rows in one SQLite table through Room. The constructor builds
 * reusable statements once: insert-or-replace, delete by col_id, full-row update, and clear-all.
 * Each write method runs its statement inside its own transaction, so a failure rolls back. Each
 * read binds its filter arguments with null handling, runs a SELECT ordered by col_id, and copies
 * every cursor row into a new AllTariffs through its setters. The Live variants pass that read to
 * the invalidation tracker, which runs it again whenever the AllTariffs table changes; the bound
 * query object stays held until the callback is finalized.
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
public final class AllTariffsDao_Impl implements AllTariffsDao {
  // Database handle shared by every adapter, query and transaction in this class; it is set once
  // in the constructor.
  public final RoomDatabase __db;

  // Insert statement built with INSERT OR REPLACE, so inserting an entity whose key already exists
  // overwrites that row instead of failing.
  public final EntityInsertionAdapter<AllTariffs> __insertionAdapterOfAllTariffs;

  // Delete statement that matches on col_id alone; the entity's other fields play no part in
  // choosing the row.
  public final EntityDeletionOrUpdateAdapter<AllTariffs> __deletionAdapterOfAllTariffs;

  // Update statement that rewrites every column of the row whose col_id equals the entity's colId.
  public final EntityDeletionOrUpdateAdapter<AllTariffs> __updateAdapterOfAllTariffs;

  // Parameterless statement that empties the table; delete() acquires it for each call and
  // releases it afterwards.
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  // Builds all four statement holders once, so every later call reuses them instead of rebuilding
  // the SQL text.
  public AllTariffsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllTariffs = new EntityInsertionAdapter<AllTariffs>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a colId of 0 as NULL. For example, colId 0 is stored as NULL and
        // colId 7 as 7. How a NULL key becomes a stored value depends on the table's definition of
        // col_id.
        return "INSERT OR REPLACE INTO `AllTariffs` (`col_id`,`planId`,`canChangeId`,`name`,`price`,`type`,`subType`,`is_legal`,`description`,`lang`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllTariffs value) {
        // colId, planId and canChangeId are bound straight through with no null branch, while
        // every other field is checked for null first.
        stmt.bindLong(1, value.getColId());
        stmt.bindLong(2, value.getPlanId());
        stmt.bindLong(3, value.getCanChangeId());
        // A null field is bound explicitly as SQL NULL, so the column stays empty rather than
        // receiving a text value.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubType());
        }
        if (value.getIsLegal() == null) {
          stmt.bindNull(8);
        } else {
          // isLegal is a boxed Integer. A non-null value is unboxed and widened to long for
          // binding; null becomes SQL NULL.
          stmt.bindLong(8, value.getIsLegal());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getLang() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLang());
        }
      }
    };
    this.__deletionAdapterOfAllTariffs = new EntityDeletionOrUpdateAdapter<AllTariffs>(__db) {
      @Override
      public String createQuery() {
        // Removes only the row whose key equals the bound colId; if no row has that key, nothing
        // changes.
        return "DELETE FROM `AllTariffs` WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllTariffs value) {
        // Only the key is bound, matching the single placeholder in the DELETE.
        stmt.bindLong(1, value.getColId());
      }
    };
    this.__updateAdapterOfAllTariffs = new EntityDeletionOrUpdateAdapter<AllTariffs>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint violation stops the statement, undoes its changes and
        // raises an error. col_id is both set and matched, so a row keeps its key.
        return "UPDATE OR ABORT `AllTariffs` SET `col_id` = ?,`planId` = ?,`canChangeId` = ?,`name` = ?,`price` = ?,`type` = ?,`subType` = ?,`is_legal` = ?,`description` = ?,`lang` = ? WHERE `col_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllTariffs value) {
        // Positions 1 to 10 fill the SET list in the same order as the insert adapter.
        stmt.bindLong(1, value.getColId());
        stmt.bindLong(2, value.getPlanId());
        stmt.bindLong(3, value.getCanChangeId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubType());
        }
        if (value.getIsLegal() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIsLegal());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getLang() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLang());
        }
        // Position 11 is the WHERE key. It uses the same colId as position 1, so the update never
        // moves a row to a different key. An entity whose colId has no row updates nothing.
        stmt.bindLong(11, value.getColId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed, whatever its language, type or legal
        // flag.
        final String _query = "DELETE FROM AllTariffs";
        return _query;
      }
    };
  }

  @Override
  public void save(final AllTariffs allTariffs) {
    // Room raises an error here if this blocking call is made from inside a suspending (coroutine)
    // transaction context.
    __db.assertNotSuspendingTransaction();
    // Because setTransactionSuccessful comes after the insert, an exception skips it, and
    // endTransaction in finally then rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAllTariffs.insert(allTariffs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list under one transaction: either every row is kept or, if one insert
  // throws, none are. An empty list commits with no change.
  @Override
  public void saveAll(final List<AllTariffs> allTariffs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through INSERT OR REPLACE, so list entries sharing a col_id leave only
      // the last one written.
      __insertionAdapterOfAllTariffs.insert(allTariffs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AllTariffs allTariffs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, but this method ignores it, so deleting an
      // absent row is silent.
      __deletionAdapterOfAllTariffs.handle(allTariffs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AllTariffs allTariffs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is also ignored here, so updating a row that does not exist
      // completes without error.
      __updateAdapterOfAllTariffs.handle(allTariffs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete and ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<AllTariffs> findAll(final String typ, final Integer legal, final String language) {
    // The three filters use '=', and in SQL NULL = NULL is never true. A null typ, legal or
    // language is bound as NULL, so the method then returns an empty list, not all rows.
    final String _sql = "SELECT * FROM AllTariffs where subType = ? and is_legal = ? and lang = ? ORDER BY col_id";
    // Takes a pooled query object sized for three arguments. It is given back in finally and must
    // not be used after release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (typ == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typ);
    }
    _argIndex = 2;
    if (legal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, legal);
    }
    _argIndex = 3;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor as it is, without copying it. The cursor is read and
    // closed within this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws,
      // which stops mapping from silently reading the wrong index.
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
      final int _cursorIndexOfCanChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "canChangeId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfIsLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_legal");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      // The list is sized from the row count up front; an empty result gives an empty list, never
      // null.
      final List<AllTariffs> _result = new ArrayList<AllTariffs>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AllTariffs _item;
        final int _tmpColId;
        // The int fields are read without a NULL check, unlike isLegal below.
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        final int _tmpPlanId;
        _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
        final int _tmpCanChangeId;
        _tmpCanChangeId = _cursor.getInt(_cursorIndexOfCanChangeId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpSubType;
        _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        final Integer _tmpIsLegal;
        // The explicit isNull test keeps a stored NULL as null in the boxed Integer instead of
        // turning it into a number.
        if (_cursor.isNull(_cursorIndexOfIsLegal)) {
          _tmpIsLegal = null;
        } else {
          _tmpIsLegal = _cursor.getInt(_cursorIndexOfIsLegal);
        }
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        // Each row gets its own new AllTariffs, so entries in the returned list never share state.
        _item = new AllTariffs();
        _item.setColId(_tmpColId);
        _item.setPlanId(_tmpPlanId);
        _item.setCanChangeId(_tmpCanChangeId);
        _item.setName(_tmpName);
        _item.setPrice(_tmpPrice);
        _item.setType(_tmpType);
        _item.setSubType(_tmpSubType);
        _item.setIsLegal(_tmpIsLegal);
        _item.setDescription(_tmpDescription);
        _item.setLang(_tmpLang);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping throws, so neither
      // leaks on error.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AllTariffs>> findAllLive(final String typ, final Integer legal,
      final String language) {
    // The arguments are bound once, when this method is called. The returned LiveData keeps these
    // filter values for its whole life; new filters need a new call.
    final String _sql = "SELECT * FROM AllTariffs where subType = ? and is_legal = ? and lang = ? ORDER BY col_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (typ == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typ);
    }
    _argIndex = 2;
    if (legal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, legal);
    }
    _argIndex = 3;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // The tracker watches the AllTariffs table, given in the array, and runs call() when the
    // LiveData becomes active and again after each change to that table. The false flag means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AllTariffs"}, false, new Callable<List<AllTariffs>>() {
      @Override
      public List<AllTariffs> call() throws Exception {
        // Each run reuses the same bound statement from the enclosing method, so reruns see
        // identical filters.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfCanChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "canChangeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfIsLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_legal");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final List<AllTariffs> _result = new ArrayList<AllTariffs>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AllTariffs _item;
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            final int _tmpPlanId;
            _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
            final int _tmpCanChangeId;
            _tmpCanChangeId = _cursor.getInt(_cursorIndexOfCanChangeId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpSubType;
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            final Integer _tmpIsLegal;
            if (_cursor.isNull(_cursorIndexOfIsLegal)) {
              _tmpIsLegal = null;
            } else {
              _tmpIsLegal = _cursor.getInt(_cursorIndexOfIsLegal);
            }
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            _item = new AllTariffs();
            _item.setColId(_tmpColId);
            _item.setPlanId(_tmpPlanId);
            _item.setCanChangeId(_tmpCanChangeId);
            _item.setName(_tmpName);
            _item.setPrice(_tmpPrice);
            _item.setType(_tmpType);
            _item.setSubType(_tmpSubType);
            _item.setIsLegal(_tmpIsLegal);
            _item.setDescription(_tmpDescription);
            _item.setLang(_tmpLang);
            _result.add(_item);
          }
          // Each rerun builds and emits a fresh list rather than changing the one emitted earlier.
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement is kept because later reruns
          // still need it.
          _cursor.close();
        }
      }

      // The query object is returned to the pool only when this callback is finalized, because it
      // has to stay bound across every rerun until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AllTariffs>> findAllLiveAll() {
    // No filter and no arguments, so the query object is acquired with zero slots; every language
    // and type appears, ordered by col_id.
    final String _sql = "SELECT * FROM AllTariffs ORDER BY col_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Works like findAllLive: the table is watched and call() reruns after each change to
    // AllTariffs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AllTariffs"}, false, new Callable<List<AllTariffs>>() {
      @Override
      public List<AllTariffs> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfCanChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "canChangeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfIsLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_legal");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final List<AllTariffs> _result = new ArrayList<AllTariffs>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AllTariffs _item;
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            final int _tmpPlanId;
            _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
            final int _tmpCanChangeId;
            _tmpCanChangeId = _cursor.getInt(_cursorIndexOfCanChangeId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpSubType;
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            final Integer _tmpIsLegal;
            if (_cursor.isNull(_cursorIndexOfIsLegal)) {
              _tmpIsLegal = null;
            } else {
              _tmpIsLegal = _cursor.getInt(_cursorIndexOfIsLegal);
            }
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            _item = new AllTariffs();
            _item.setColId(_tmpColId);
            _item.setPlanId(_tmpPlanId);
            _item.setCanChangeId(_tmpCanChangeId);
            _item.setName(_tmpName);
            _item.setPrice(_tmpPrice);
            _item.setType(_tmpType);
            _item.setSubType(_tmpSubType);
            _item.setIsLegal(_tmpIsLegal);
            _item.setDescription(_tmpDescription);
            _item.setLang(_tmpLang);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // As in the filtered live query, the unparameterized statement is released only at
        // finalization.
        _statement.release();
      }
    });
  }

  // Returns a single tariff for a plan in one language. Ordering by col_id makes the choice fixed
  // when several rows match: for rows with col_id 3 and 9 sharing planId and lang, the row with
  // col_id 3 comes back.
  @Override
  public AllTariffs findTariff(final Integer planId, final String language) {
    final String _sql = "SELECT * FROM AllTariffs where planId = ? and lang = ? ORDER BY col_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null planId or language is bound as NULL, which matches no row under '=', so the result is
    // then null.
    if (planId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, planId);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
      final int _cursorIndexOfCanChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "canChangeId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfIsLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_legal");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final AllTariffs _result;
      // moveToFirst is false on an empty result, which takes the null branch; only the first row
      // is read and any others are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpColId;
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        final int _tmpPlanId;
        _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
        final int _tmpCanChangeId;
        _tmpCanChangeId = _cursor.getInt(_cursorIndexOfCanChangeId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpSubType;
        _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        final Integer _tmpIsLegal;
        if (_cursor.isNull(_cursorIndexOfIsLegal)) {
          _tmpIsLegal = null;
        } else {
          _tmpIsLegal = _cursor.getInt(_cursorIndexOfIsLegal);
        }
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _result = new AllTariffs();
        _result.setColId(_tmpColId);
        _result.setPlanId(_tmpPlanId);
        _result.setCanChangeId(_tmpCanChangeId);
        _result.setName(_tmpName);
        _result.setPrice(_tmpPrice);
        _result.setType(_tmpType);
        _result.setSubType(_tmpSubType);
        _result.setIsLegal(_tmpIsLegal);
        _result.setDescription(_tmpDescription);
        _result.setLang(_tmpLang);
      } else {
        // Callers get null, not an exception, when no row matches planId and lang together.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AllTariffs> findCanChange(final Integer changeId, final String language) {
    // Lists the rows whose canChangeId equals the given value in one language, ordered by col_id.
    // A null changeId or language matches nothing and gives an empty list.
    final String _sql = "SELECT * FROM AllTariffs where canChangeId = ? and lang = ? ORDER BY col_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (changeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, changeId);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
      final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
      final int _cursorIndexOfCanChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "canChangeId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfIsLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_legal");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      // The list is sized from the cursor count, and each matching row becomes a new entity
      // appended in col_id order.
      final List<AllTariffs> _result = new ArrayList<AllTariffs>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AllTariffs _item;
        final int _tmpColId;
        _tmpColId = _cursor.getInt(_cursorIndexOfColId);
        final int _tmpPlanId;
        _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
        final int _tmpCanChangeId;
        _tmpCanChangeId = _cursor.getInt(_cursorIndexOfCanChangeId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpSubType;
        _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        final Integer _tmpIsLegal;
        if (_cursor.isNull(_cursorIndexOfIsLegal)) {
          _tmpIsLegal = null;
        } else {
          _tmpIsLegal = _cursor.getInt(_cursorIndexOfIsLegal);
        }
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item = new AllTariffs();
        _item.setColId(_tmpColId);
        _item.setPlanId(_tmpPlanId);
        _item.setCanChangeId(_tmpCanChangeId);
        _item.setName(_tmpName);
        _item.setPrice(_tmpPrice);
        _item.setType(_tmpType);
        _item.setSubType(_tmpSubType);
        _item.setIsLegal(_tmpIsLegal);
        _item.setDescription(_tmpDescription);
        _item.setLang(_tmpLang);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AllTariffs>> findCanChangeLive(final Integer changeId,
      final String language) {
    // Same filter as findCanChange, but observable. The two arguments are bound once and kept for
    // every rerun of the callback below.
    final String _sql = "SELECT * FROM AllTariffs where canChangeId = ? and lang = ? ORDER BY col_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (changeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, changeId);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // Registers on the AllTariffs table, so any insert, update or delete there, including clearing
    // the table, triggers a new query and a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AllTariffs"}, false, new Callable<List<AllTariffs>>() {
      @Override
      public List<AllTariffs> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "col_id");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfCanChangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "canChangeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfIsLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_legal");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final List<AllTariffs> _result = new ArrayList<AllTariffs>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AllTariffs _item;
            final int _tmpColId;
            _tmpColId = _cursor.getInt(_cursorIndexOfColId);
            final int _tmpPlanId;
            _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
            final int _tmpCanChangeId;
            _tmpCanChangeId = _cursor.getInt(_cursorIndexOfCanChangeId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpSubType;
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            final Integer _tmpIsLegal;
            if (_cursor.isNull(_cursorIndexOfIsLegal)) {
              _tmpIsLegal = null;
            } else {
              _tmpIsLegal = _cursor.getInt(_cursorIndexOfIsLegal);
            }
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            _item = new AllTariffs();
            _item.setColId(_tmpColId);
            _item.setPlanId(_tmpPlanId);
            _item.setCanChangeId(_tmpCanChangeId);
            _item.setName(_tmpName);
            _item.setPrice(_tmpPrice);
            _item.setType(_tmpType);
            _item.setSubType(_tmpSubType);
            _item.setIsLegal(_tmpIsLegal);
            _item.setDescription(_tmpDescription);
            _item.setLang(_tmpLang);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor after each run frees it between reruns, while the bound statement
          // stays held.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when this callback is finalized, after which it may be
        // handed to another query.
        _statement.release();
      }
    });
  }
}
