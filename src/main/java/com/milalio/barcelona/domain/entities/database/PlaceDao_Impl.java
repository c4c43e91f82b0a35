/*
 * Implements PlaceDao with SQL on the "places" table of the given Room database. insert binds each
 * Place through a prepared INSERT OR REPLACE adapter inside one transaction. deleteAll reuses one
 * shared DELETE statement. getUserListPlaces returns a Single that queries only when subscribed
 * and rebuilds each Place column by column from the cursor.
 */
package com.milalio.barcelona.domain.entities.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import io.reactivex.Single;

import com.milalio.barcelona.domain.entities.milalio.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaceDao_Impl implements PlaceDao {
  // Every operation runs against this database, which also owns the transactions they open.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Place> __insertionAdapterOfPlace;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlace = new EntityInsertionAdapter<Place>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a place whose id already exists overwrite the stored row instead of
        // failing; inserting id 5 twice keeps the second version.
        return "INSERT OR REPLACE INTO `places` (`id`,`list_id`,`place_order`,`name`,`editable`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Place value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getListId());
        stmt.bindLong(3, value.getPlaceOrder());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final int _tmp;
        _tmp = value.isEditable() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM places";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(List<Place> places) {
    // Throws when called from inside a suspending transaction. The whole batch then runs in one
    // transaction, so a failure on any place rolls back every row of the batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per place, in list order; because id is an INTEGER PRIMARY KEY, each
      // row id equals that place's id.
      List<Long> _result = __insertionAdapterOfPlace.insertAndReturnIdsList(places);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in finally, so it returns
    // to reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<Place>> getUserListPlaces(int listId) {
    final String _sql = "SELECT * FROM places WHERE list_id = ?";
    // Takes a pooled statement with one argument slot and binds it now, so listId is fixed when
    // the Single is created, not when it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    // fromCallable delays the query until subscription, so the subscriber's scheduler picks the
    // thread, and each subscription runs the query again.
    return Single.fromCallable(new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Finds columns by name, so the mapping does not depend on the column order that SELECT
          // * returns; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
          final int _cursorIndexOfPlaceOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "place_order");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          // Sized to the row count; no matching rows gives an empty list rather than an error.
          final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Place _item;
            _item = new Place();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpListId;
            _tmpListId = _cursor.getInt(_cursorIndexOfListId);
            _item.setListId(_tmpListId);
            final int _tmpPlaceOrder;
            _tmpPlaceOrder = _cursor.getInt(_cursorIndexOfPlaceOrder);
            _item.setPlaceOrder(_tmpPlaceOrder);
            final String _tmpName;
            // name is the only nullable column, so it alone is checked for NULL before it is read.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final boolean _tmpEditable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditable);
            // Any non-zero stored value reads as editable, which matches the 1 or 0 written by
            // bind.
            _tmpEditable = _tmp != 0;
            _item.setEditable(_tmpEditable);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this callable is garbage-collected, not after
        // each run, because every subscription reuses the same bound statement.
        _statement.release();
      }
    });
  }

  // This DAO needs no type converters, so AppDatabase_Impl registers an empty list for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
