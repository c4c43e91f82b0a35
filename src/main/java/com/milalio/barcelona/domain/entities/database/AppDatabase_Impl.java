/*
 * Room database for the "lists" and "places" tables. createOpenHelper builds a version-1 delegate
 * that creates, drops and validates both tables and stores the identity hash, then wraps that
 * delegate in the configured SQLite open helper. Each DAO getter creates its DAO lazily, once per
 * database. clearAllTables empties both tables in one transaction, then checkpoints and vacuums
 * the file.
 */
package com.milalio.barcelona.domain.entities.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that the unlocked first check in userListDao sees a fully built instance published
  // by another thread.
  private volatile UserListDao _userListDao;

  private volatile PlaceDao _placeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version is 1, and the two hash strings at the end let Room tell whether an
    // existing file matches this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns must match onValidateSchema below exactly. name is the only nullable column
        // in each table, and each id comes from the entity rather than being left to SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lists` (`id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `list_order` INTEGER NOT NULL, `name` TEXT, `editable` INTEGER NOT NULL, `audio` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `places` (`id` INTEGER NOT NULL, `list_id` INTEGER NOT NULL, `place_order` INTEGER NOT NULL, `name` TEXT, `editable` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash, which must equal the first hash passed to the delegate, so
        // that later opens can check the file against this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63c4ddf50ce8a759ba36a693a2a3e92b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before the callbacks hear of the destructive migration, so those
        // callbacks see an empty schema.
        _db.execSQL("DROP TABLE IF EXISTS `lists`");
        _db.execSQL("DROP TABLE IF EXISTS `places`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle before the tracker setup and callbacks that follow, so they act on
        // this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text sync triggers before any migration, though no FTS tables are declared
        // here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives its name, SQL type, not-null flag, primary-key position (1 for id, 0
        // otherwise) and default value (none), followed by the library's created-from marker.
        final HashMap<String, TableInfo.Column> _columnsLists = new HashMap<String, TableInfo.Column>(6);
        _columnsLists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLists.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsLists.put("list_order", new TableInfo.Column("list_order", "INTEGER", true, 0, null, 1));
        _columnsLists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsLists.put("editable", new TableInfo.Column("editable", "INTEGER", true, 0, null, 1));
        _columnsLists.put("audio", new TableInfo.Column("audio", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLists = new TableInfo("lists", _columnsLists, _foreignKeysLists, _indicesLists);
        final TableInfo _existingLists = TableInfo.read(_db, "lists");
        // Any difference in columns, types, nullability or key positions fails validation, and the
        // message shows both the expected and the found layout. lists is checked before places, so
        // only the first mismatch is reported.
        if (! _infoLists.equals(_existingLists)) {
          return new RoomOpenHelper.ValidationResult(false, "lists(com.milalio.barcelona.domain.entities.milalio.UserList).\n"
                  + " Expected:\n" + _infoLists + "\n"
                  + " Found:\n" + _existingLists);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaces = new HashMap<String, TableInfo.Column>(7);
        _columnsPlaces.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaces.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 0, null, 1));
        _columnsPlaces.put("place_order", new TableInfo.Column("place_order", "INTEGER", true, 0, null, 1));
        _columnsPlaces.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPlaces.put("editable", new TableInfo.Column("editable", "INTEGER", true, 0, null, 1));
        _columnsPlaces.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPlaces.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaces = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaces = new TableInfo("places", _columnsPlaces, _foreignKeysPlaces, _indicesPlaces);
        final TableInfo _existingPlaces = TableInfo.read(_db, "places");
        if (! _infoPlaces.equals(_existingPlaces)) {
          return new RoomOpenHelper.ValidationResult(false, "places(com.milalio.barcelona.domain.entities.milalio.Place).\n"
                  + " Expected:\n" + _infoPlaces + "\n"
                  + " Found:\n" + _existingPlaces);
        }
        // Both tables matched, so the file opens without migration.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "63c4ddf50ce8a759ba36a693a2a3e92b", "53d59f07e6ee68f27d0c3dcd878e2e98");
    // Built from the configured name and factory, so the same delegate works with whichever SQLite
    // helper implementation the builder chose.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, observers are notified only when lists or places change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lists","places");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so neither table is cleared unless both deletes
      // succeed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lists`");
      _db.execSQL("DELETE FROM `places`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the deletes failed. The checkpoint flushes the write-ahead log into the
      // main file, and VACUUM then reclaims the freed pages, but only when no outer transaction is
      // still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the fast path skips the lock once the DAO exists, and the second null
  // check inside the lock stops two threads from each creating one.
  @Override
  public UserListDao userListDao() {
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

  // Uses the same lazy, locked creation as userListDao.
  @Override
  public PlaceDao placeDao() {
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
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so a version change needs a manual Migration or a destructive
    // fallback on the builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes it needs; PlaceDao_Impl reports none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserListDao.class, UserListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaceDao.class, PlaceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
