package com.milalio.barcelona.domain.entities.database;

import androidx.room.m_2;
import androidx.room.p0_2;
import androidx.room.r0_2;
import androidx.room.v_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w0.a_2;
import w0.b_2;

import x0.c_2;
import x0.f_2;

import z0.g_2;
import z0.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile UserListDao _userListDao;

  private volatile PlaceDao _placeDao;

  @Override
  protected h_2 createOpenHelper(m_2 configuration) {
    // The CREATE statements below must stay in step with onValidateSchema; any difference makes
    // opening fail validation.
    final r0_2 _openCallback = new r0_2(configuration, new r0_2.a_2(1) {
      @Override
      public void createAllTables(g_2 _db) {
        // `name` is the only nullable column. The others are NOT NULL, so the entities' ints,
        // booleans and doubles cannot store null.
        _db.v("CREATE TABLE IF NOT EXISTS `lists` (`id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `list_order` INTEGER NOT NULL, `name` TEXT, `editable` INTEGER NOT NULL, `audio` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.v("CREATE TABLE IF NOT EXISTS `places` (`id` INTEGER NOT NULL, `list_id` INTEGER NOT NULL, `place_order` INTEGER NOT NULL, `name` TEXT, `editable` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed as the first hash after this callback.
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63c4ddf50ce8a759ba36a693a2a3e92b')");
      }

      @Override
      public void dropAllTables(g_2 _db) {
        // Both tables are dropped first, and then every registered callback is told.
        _db.v("DROP TABLE IF EXISTS `lists`");
        _db.v("DROP TABLE IF EXISTS `places`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((p0_2.b_2) mCallbacks.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void onCreate(g_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((p0_2.b_2) mCallbacks.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void onOpen(g_2 _db) {
        // The database is stored before the invalidation tracker is set up and before the
        // callbacks run, so both can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((p0_2.b_2) mCallbacks.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(g_2 _db) {
        // This runs before any migration step.
        c_2.a(_db);
      }

      @Override
      public void onPostMigrate(g_2 _db) {
      }

      @Override
      protected r0_2.b_2 onValidateSchema(g_2 _db) {
        // Each entry mirrors one column of the `lists` CREATE statement. Only `name` is false,
        // matching its missing NOT NULL.
        final HashMap<String, f_2.a_2> _columnsLists = new HashMap<String, f_2.a_2>(6);
        _columnsLists.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsLists.put("user_id", new f_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsLists.put("list_order", new f_2.a_2("list_order", "INTEGER", true, 0, null, 1));
        _columnsLists.put("name", new f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsLists.put("editable", new f_2.a_2("editable", "INTEGER", true, 0, null, 1));
        _columnsLists.put("audio", new f_2.a_2("audio", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysLists = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesLists = new HashSet<f_2.d_2>(0);
        final f_2 _infoLists = new f_2("lists", _columnsLists, _foreignKeysLists, _indicesLists);
        final f_2 _existingLists = f_2.a(_db, "lists");
        // On a mismatch the result carries false plus the expected and found schemas, and the
        // places check is skipped.
        if (! _infoLists.equals(_existingLists)) {
          return new r0_2.b_2(false, "lists(com.milalio.barcelona.domain.entities.milalio.UserList).\n"
                  + " Expected:\n" + _infoLists + "\n"
                  + " Found:\n" + _existingLists);
        }
        // Mirrors the `places` CREATE statement column for column.
        final HashMap<String, f_2.a_2> _columnsPlaces = new HashMap<String, f_2.a_2>(7);
        _columnsPlaces.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPlaces.put("list_id", new f_2.a_2("list_id", "INTEGER", true, 0, null, 1));
        _columnsPlaces.put("place_order", new f_2.a_2("place_order", "INTEGER", true, 0, null, 1));
        _columnsPlaces.put("name", new f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsPlaces.put("editable", new f_2.a_2("editable", "INTEGER", true, 0, null, 1));
        _columnsPlaces.put("latitude", new f_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsPlaces.put("longitude", new f_2.a_2("longitude", "REAL", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysPlaces = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesPlaces = new HashSet<f_2.d_2>(0);
        final f_2 _infoPlaces = new f_2("places", _columnsPlaces, _foreignKeysPlaces, _indicesPlaces);
        final f_2 _existingPlaces = f_2.a(_db, "places");
        if (! _infoPlaces.equals(_existingPlaces)) {
          return new r0_2.b_2(false, "places(com.milalio.barcelona.domain.entities.milalio.Place).\n"
                  + " Expected:\n" + _infoPlaces + "\n"
                  + " Found:\n" + _existingPlaces);
        }
        // This is reached only when both tables match.
        return new r0_2.b_2(true, null);
      }
    }, "63c4ddf50ce8a759ba36a693a2a3e92b", "53d59f07e6ee68f27d0c3dcd878e2e98");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected v_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `lists` and `places` are tracked. A new table must be added here as well.
    return new v_2(this, _shadowTablesMap, _viewTables, "lists","places");
  }

  @Override
  public void clearAllTables() {
    // This is rejected on the main thread.
    super.assertNotMainThread();
    final g_2 _db = super.getOpenHelper().a0();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.v("DELETE FROM `lists`");
      _db.v("DELETE FROM `places`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.c0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.E0()) {
        _db.v("VACUUM");
      }
    }
  }

  @Override
  public UserListDao userListDao() {
    // This is double-checked locking on a volatile field, giving one DAO per database instance.
    if (_userListDao != null) {
      return _userListDao;
    } else {
      synchronized(this) {
        if(_userListDao == null) {
          _userListDao = new UserListDao_Impl(this);
        }
        return _userListDao;
      }
    }
  }

  @Override
  public PlaceDao placeDao() {
    // Same pattern as userListDao().
    if (_placeDao != null) {
      return _placeDao;
    } else {
      synchronized(this) {
        if(_placeDao == null) {
          _placeDao = new PlaceDao_Impl(this);
        }
        return _placeDao;
      }
    }
  }

  @Override
  public List<b_2> getAutoMigrations(
      Map<Class<? extends a_2>, a_2> autoMigrationSpecs) {
    // No automatic migrations are declared.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends a_2>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs any type converters; both lists are empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserListDao.class, UserListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaceDao.class, PlaceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
