/*
 * Creates, opens and empties the app's SQLite database through Room. When the database is first
 * created, the open helper runs the CREATE statements and writes the identity hash. Every open
 * then turns foreign keys on and starts the invalidation tracker, which follows the same four
 * tables so that observers of DAO queries hear about writes. The four DAO objects are built with
 * the database, and the accessors return those same instances. clearAllTables deletes every row
 * inside one transaction, then checkpoints and vacuums the file.
 */
package com.renvinex.audioguiaarchidiocesis.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentDao;
import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentDao_Impl;
import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentImageDao;
import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentImageDao_Impl;
import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentPointDao;
import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentPointDao_Impl;
import com.renvinex.audioguiaarchidiocesis.data.dao.RecommendedDao;
import com.renvinex.audioguiaarchidiocesis.data.dao.RecommendedDao_Impl;

/**
 * The schema that the DAO _Impl files read and write: four tables whose column names follow their
 * SQL, each point and image deleted with its parent. Room.databaseBuilder loads this class by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioguiaArchidiocesisDatabase_Impl extends AudioguiaArchidiocesisDatabase {
  // Stored in room_master_table; a database written with another schema fails to open instead of
  // being read with the wrong columns.
  private static final String IDENTITY_HASH = "audioguia-archidiocesis-schema-12";

  // Each DAO is made once per database object and keeps a reference back to it; the accessors at
  // the end hand out these instances, never new ones.
  private final MonumentDao _monumentDao = new MonumentDao_Impl(this);

  private final MonumentPointDao _monumentPointDao = new MonumentPointDao_Impl(this);

  private final RecommendedDao _recommendedDao = new RecommendedDao_Impl(this);

  private final MonumentImageDao _monumentImageDao = new MonumentImageDao_Impl(this);

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 12 is the schema version. A file stamped with another version goes through the
    // migrations in config, or through dropAllTables and createAllTables when destructive fallback
    // is allowed, instead of being opened as it is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `monument` (`id` INTEGER NOT NULL, `order_monument` INTEGER NOT NULL, `name` TEXT NOT NULL, `height` REAL NOT NULL, `width` REAL NOT NULL, `color` TEXT NOT NULL, `image_path` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // id_monument may be NULL, and SQLite does not check a NULL foreign key, so such a point
        // has no parent and no cascade reaches it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `monument_point` (`id` INTEGER NOT NULL, `order_monument_point` INTEGER NOT NULL, `height` REAL NOT NULL, `width` REAL NOT NULL, `imagepath` TEXT, `numberId` TEXT, `pathaudioguide` TEXT, `text` TEXT, `title` TEXT NOT NULL, `active` INTEGER, `id_monument` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`id_monument`) REFERENCES `monument`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column, so a cascade from monument, and a lookup by monument, find the
        // points without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_monument_point_id_monument` ON `monument_point` (`id_monument`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recommended` (`id` INTEGER NOT NULL, `order_recommended` INTEGER NOT NULL, `name_recommended` TEXT NOT NULL, `image_path` TEXT NOT NULL, `url` TEXT NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Deleting a monument removes its points, and each removed point in turn removes its
        // images, so the cascade runs two levels deep.
        db.execSQL("CREATE TABLE IF NOT EXISTS `monument_image` (`id` INTEGER NOT NULL, `height` REAL NOT NULL, `width` REAL NOT NULL, `path` TEXT NOT NULL, `id_monument_point` INTEGER, `ordermonumentpointimage` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id_monument_point`) REFERENCES `monument_point`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_monument_image_id_monument_point` ON `monument_image` (`id_monument_point`)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Room looks up the row with id 42; OR REPLACE keeps that single row if the statement runs
        // against an existing master table.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Children are dropped before their parents, so no table goes while a table that
        // references it is still there.
        db.execSQL("DROP TABLE IF EXISTS `monument_image`");
        db.execSQL("DROP TABLE IF EXISTS `recommended`");
        db.execSQL("DROP TABLE IF EXISTS `monument_point`");
        db.execSQL("DROP TABLE IF EXISTS `monument`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        // SQLite leaves foreign keys off on each new connection, and the cascades rely on them.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // config.name is the file name; SupportSQLiteOpenHelper treats a null name as an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "monument", "monument_point", "recommended", "monument_image");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any delete throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls back all four.
      super.beginTransaction();
      // Checked at commit, so the tables can be emptied in any order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `monument`");
      _db.execSQL("DELETE FROM `monument_point`");
      _db.execSQL("DELETE FROM `recommended`");
      _db.execSQL("DELETE FROM `monument_image`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even after a failed delete. With write-ahead logging, the checkpoint copies
      // logged pages into the main file before VACUUM rewrites it; the returned cursor is closed
      // at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when a caller's outer transaction is
      // still open after the inner one ends.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MonumentDao monumentDBDao() {
    return _monumentDao;
  }

  @Override
  public MonumentPointDao monumentPointDao() {
    return _monumentPointDao;
  }

  @Override
  public RecommendedDao recommendedDao() {
    return _recommendedDao;
  }

  @Override
  public MonumentImageDao monumentImageDao() {
    return _monumentImageDao;
  }
}
