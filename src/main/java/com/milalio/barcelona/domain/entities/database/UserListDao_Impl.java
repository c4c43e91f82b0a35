/*
 * Stores and reads user lists in the `lists` table of a Room database. It offers a batch
 * insert-or-replace of UserList rows, a delete of every row, and a deferred read of all rows
 * wrapped in an RxJava Single. The constructor builds the insertion adapter and the shared delete
 * statement once, and later calls reuse them. Each write runs in its own transaction, which
 * commits only if the statement returns without throwing. Booleans are written as 0/1 and read
 * back with any nonzero value as true, so the binding and the cursor mapping must stay in step
 * with the table's columns.
 */
package com.milalio.barcelona.domain.entities.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.Single;

import com.milalio.barcelona.domain.entities.milalio.UserList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class UserListDao_Impl implements UserListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserList> __insertionAdapterOfUserList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT text fixes the 1-based indexes used in bind, so adding a
    // column means changing both. OR REPLACE makes a row whose key already exists overwrite the
    // stored row instead of failing.
    this.__insertionAdapterOfUserList = new EntityInsertionAdapter<UserList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lists` (`id`,`user_id`,`list_order`,`name`,`editable`,`audio`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserList value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getListOrder());
        // name is the only field checked for null before binding.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final int _tmp;
        // true is stored as 1 and false as 0, and getAll reads any nonzero value back as true.
        _tmp = value.isEditable() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAudio() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lists";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(List<UserList> userLists) {
    // Room throws here if this blocking call is made inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per input entity, in input order. If any row throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfUserList.insertAndReturnIdsList(userLists);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed before the transaction and handed back in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<UserList>> getAll() {
    final String _sql = "SELECT * FROM lists";
    // There are no bind arguments because the query has no placeholders. The pooled query is
    // released only in the callable's finalize, so the Single can be subscribed more than once and
    // each run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until the Single is subscribed, and the query then runs on the
    // subscribing thread.
    return Single.fromCallable(new Callable<List<UserList>>() {
      @Override
      public List<UserList> call() throws Exception {
        // No cancellation signal is passed. The cursor is closed in finally whether the mapping
        // succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once before the loop, so the mapping does not depend on
          // the column order of SELECT *. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "list_order");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
          final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<UserList> _result = new ArrayList<UserList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserList _item;
            _item = new UserList();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpListOrder;
            _tmpListOrder = _cursor.getInt(_cursorIndexOfListOrder);
            _item.setListOrder(_tmpListOrder);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final boolean _tmpEditable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditable);
            // Any nonzero stored value counts as true.
            _tmpEditable = _tmp != 0;
            _item.setEditable(_tmpEditable);
            final boolean _tmpAudio;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAudio);
            _tmpAudio = _tmp_1 != 0;
            _item.setAudio(_tmpAudio);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room when the callable itself is collected.
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, because every mapped column is read as an int, boolean or
   * string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
