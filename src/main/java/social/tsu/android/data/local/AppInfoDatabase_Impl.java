/*
 * Room database implementation for promotion storage. It creates the Promotion and
 * LocalPromotionInfo tables, checks an existing file against that schema when the file is opened,
 * and hands out one lazily built DAO. createOpenHelper supplies a RoomOpenHelper delegate whose
 * callbacks Room invokes for table creation, migration, schema validation and opening. The
 * invalidation tracker watches the same two tables, so queries over either one are notified of
 * changes. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package social.tsu.android.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.feed3.PromotionDao;
import app.feed3.PromotionsDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInfoDatabase_Impl extends AppInfoDatabase {
  /**
   * Cached DAO. It is volatile so the unlocked null check in getPromotionsDao sees an instance
   * fully published by another thread.
   */
  private volatile PromotionsDao promotionDao;

  @Override
  public PromotionsDao getPromotionsDao() {
    // Double-checked locking: once the DAO exists the fast path skips the lock. The second null
    // test inside the lock stops two racing threads from each building one, so every caller gets
    // the same instance.
    if (promotionDao != null) {
      return promotionDao;
    } else {
      synchronized(this) {
        if(promotionDao == null) {
          promotionDao = new PromotionDao(this);
        }
        return promotionDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views here, so both maps stay empty and only the two named
    // tables are tracked.
    final HashMap<String, String> __shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, __shadowTablesMap, _viewTables, "Promotion","LocalPromotionInfo");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 2 is compared with the version stored in the file to decide whether migrations must
    // run. The two hash strings after this delegate are the identity hash written in
    // createAllTables and a legacy hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Promotion` (`id` INTEGER NOT NULL, `appearanceCount` INTEGER NOT NULL, `appearanceFrequency` INTEGER NOT NULL, `title` TEXT, `message` TEXT, `icon` TEXT, `buttonTitle` TEXT, `cancelButtonTitle` TEXT, `active` INTEGER NOT NULL, `destinationUrl` TEXT, `type` INTEGER NOT NULL, `buttonAction` INTEGER NOT NULL, `os` INTEGER, `startDate` INTEGER, `endDate` INTEGER, PRIMARY KEY(`id`))");
        // Deleting a Promotion row removes its LocalPromotionInfo rows through ON DELETE CASCADE.
        // This only works while foreign keys are enabled in onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalPromotionInfo` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promotionId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `shownCount` INTEGER NOT NULL, FOREIGN KEY(`promotionId`) REFERENCES `Promotion`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper reads back on later opens and
        // compares with the hash passed to it, so a file written with a different schema is
        // detected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '827fc905a65df9a719a2b55a5bf122c5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Promotion`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalPromotionInfo`");
        // Registered callbacks learn of the destructive migration only after both tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration runs. This schema declares no FTS tables of
        // its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, not-null flag, position in the primary key (0 when
        // not part of it), default value and where it was declared. The map must match the CREATE
        // TABLE statement above or validation fails.
        final HashMap<String, TableInfo.Column> _columnsPromotion = new HashMap<String, TableInfo.Column>(15);
        _columnsPromotion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPromotion.put("appearanceCount", new TableInfo.Column("appearanceCount", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("appearanceFrequency", new TableInfo.Column("appearanceFrequency", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPromotion.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsPromotion.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsPromotion.put("buttonTitle", new TableInfo.Column("buttonTitle", "TEXT", false, 0, null, 1));
        _columnsPromotion.put("cancelButtonTitle", new TableInfo.Column("cancelButtonTitle", "TEXT", false, 0, null, 1));
        _columnsPromotion.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("destinationUrl", new TableInfo.Column("destinationUrl", "TEXT", false, 0, null, 1));
        _columnsPromotion.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("buttonAction", new TableInfo.Column("buttonAction", "INTEGER", true, 0, null, 1));
        _columnsPromotion.put("os", new TableInfo.Column("os", "INTEGER", false, 0, null, 1));
        _columnsPromotion.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, 1));
        _columnsPromotion.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromotion = new TableInfo("Promotion", _columnsPromotion, _foreignKeysPromotion, _indicesPromotion);
        // TableInfo.read pulls the live column, foreign key and index data from SQLite so that
        // equals can compare it with the expected model.
        final TableInfo _existingPromotion = TableInfo.read(_db, "Promotion");
        // The first mismatching table ends the check. The message prints both the expected and
        // found descriptions so the differing column or key can be spotted.
        if (! _infoPromotion.equals(_existingPromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "Promotion(social.tsu.android.network.model.promotions.Promotion).\n"
                  + " Expected:\n" + _infoPromotion + "\n"
                  + " Found:\n" + _existingPromotion);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalPromotionInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalPromotionInfo.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        _columnsLocalPromotionInfo.put("promotionId", new TableInfo.Column("promotionId", "INTEGER", true, 0, null, 1));
        _columnsLocalPromotionInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsLocalPromotionInfo.put("shownCount", new TableInfo.Column("shownCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPromotionInfo = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns, mirroring the FOREIGN KEY clause in
        // createAllTables.
        _foreignKeysLocalPromotionInfo.add(new TableInfo.ForeignKey("Promotion", "CASCADE", "NO ACTION", Arrays.asList("promotionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocalPromotionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPromotionInfo = new TableInfo("LocalPromotionInfo", _columnsLocalPromotionInfo, _foreignKeysLocalPromotionInfo, _indicesLocalPromotionInfo);
        final TableInfo _existingLocalPromotionInfo = TableInfo.read(_db, "LocalPromotionInfo");
        if (! _infoLocalPromotionInfo.equals(_existingLocalPromotionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalPromotionInfo(social.tsu.android.network.model.promotions.LocalPromotionInfo).\n"
                  + " Expected:\n" + _infoLocalPromotionInfo + "\n"
                  + " Found:\n" + _existingLocalPromotionInfo);
        }
        // Both tables matched, so opening goes ahead with no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "827fc905a65df9a719a2b55a5bf122c5", "166e0a9e9e5e428326fbed77cf738326");
    // The helper opens the file named in the Room configuration, and _openCallback turns its
    // create, upgrade and open events into the delegate calls above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // config.sqliteOpenHelperFactory decides which SQLite helper implementation actually opens the
    // file.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks are deferred to commit, so the order of the DELETE statements cannot
      // break the Promotion to LocalPromotionInfo constraint partway through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Child rows are deleted first, so when the parent rows go afterwards the cascade has
      // nothing left to remove.
      _db.execSQL("DELETE FROM `LocalPromotionInfo`");
      _db.execSQL("DELETE FROM `Promotion`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction whether the deletes committed or rolled back. The FULL
      // checkpoint copies the write-ahead log into the main file, and the cursor is closed at once
      // because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the file is not compacted when this call
      // sits within an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map to learn which type converter classes each DAO needs; the only entry
    // here is for PromotionsDao.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PromotionsDao.class, PromotionDao.emptyClassList());
    return _typeConvertersMap;
  }
}
