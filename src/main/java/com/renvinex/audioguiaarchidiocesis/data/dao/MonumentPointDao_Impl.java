/*
 * Persists MonumentPoint objects in the monument_point table and reads one back by id as
 * observable data. The constructor prepares an insert adapter, a delete adapter and an update
 * adapter over the shared database. Each adapter's bind step copies the eleven fields into
 * numbered placeholders in the same order as its SQL column list. insert, delete and update wrap
 * those adapters in a transaction that commits only if the write returns normally.
 * getMonumentPointById registers a callable with the invalidation tracker, so the returned
 * LiveData re-reads the row after changes to monument_point while it is observed.
 */
package com.renvinex.audioguiaarchidiocesis.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MonumentPointDao_Impl implements MonumentPointDao {
  // One database handle shared by the three adapters and the query; every transaction here begins
  // and ends on it.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: inserting a point whose id already exists overwrites that row rather than
  // throwing.
  private final EntityInsertionAdapter<MonumentPoint> __insertionAdapterOfMonumentPoint;

  // Deletion matches on id alone; the other fields of the passed object are ignored.
  private final EntityDeletionOrUpdateAdapter<MonumentPoint> __deletionAdapterOfMonumentPoint;

  // Overwrites all eleven columns of the row found by id; under OR ABORT a constraint violation
  // throws, and the caller's transaction rolls back.
  private final EntityDeletionOrUpdateAdapter<MonumentPoint> __updateAdapterOfMonumentPoint;

  public MonumentPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMonumentPoint = new EntityInsertionAdapter<MonumentPoint>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `monument_point` (`id`,`order_monument_point`,`height`,`width`,`imagepath`,`numberId`,`pathaudioguide`,`text`,`title`,`active`,`id_monument`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonumentPoint value) {
        // Positions 1 to 11 track the column list: id, order, height, width, imagepath, numberId,
        // pathaudioguide, text, title, active, id_monument. Moving a column in the SQL without
        // moving its bind call stores values under the wrong names.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrdermonumentpoint());
        // Height and width go in as doubles and come back out as floats in the read below.
        stmt.bindDouble(3, value.getHeight());
        stmt.bindDouble(4, value.getWidth());
        // Each nullable String column is bound as NULL when absent, since binding a null String
        // would throw.
        if (value.getImagepath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImagepath());
        }
        if (value.getNumberId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumberId());
        }
        if (value.getPathaudioguide() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPathaudioguide());
        }
        if (value.getText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getText());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        // active is a nullable Integer bound as a long, so a missing value stays NULL and is kept
        // apart from 0.
        if (value.getActive() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getActive());
        }
        // The owning monument id is a nullable Long; unboxing a null would throw, so it is bound
        // as NULL.
        if (value.getIdmonument() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getIdmonument());
        }
      }
    };
    this.__deletionAdapterOfMonumentPoint = new EntityDeletionOrUpdateAdapter<MonumentPoint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `monument_point` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonumentPoint value) {
        // Only the primary key is bound into the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMonumentPoint = new EntityDeletionOrUpdateAdapter<MonumentPoint>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `monument_point` SET `id` = ?,`order_monument_point` = ?,`height` = ?,`width` = ?,`imagepath` = ?,`numberId` = ?,`pathaudioguide` = ?,`text` = ?,`title` = ?,`active` = ?,`id_monument` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonumentPoint value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrdermonumentpoint());
        stmt.bindDouble(3, value.getHeight());
        stmt.bindDouble(4, value.getWidth());
        if (value.getImagepath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImagepath());
        }
        if (value.getNumberId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumberId());
        }
        if (value.getPathaudioguide() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPathaudioguide());
        }
        if (value.getText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getText());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getActive() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getActive());
        }
        if (value.getIdmonument() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getIdmonument());
        }
        // Slot 12 is the WHERE key. A point with id 9 writes 9 into slot 1 and slot 12, so the row
        // keeps its key; the row matched is always the one carrying the object's current id.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public void insert(final MonumentPoint monumentPoint) {
    // Throws if this blocking call runs in a context inherited from a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMonumentPoint.insert(monumentPoint);
      // Set only when insert returns; an exception skips it, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MonumentPoint... monumentPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One delete per element, all in one transaction, so a partial batch is never committed;
      // zero elements commit with no effect.
      __deletionAdapterOfMonumentPoint.handleMultiple(monumentPoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MonumentPoint... monumentPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Batch update with the same all-or-nothing commit; ids with no matching row are skipped
      // silently.
      __updateAdapterOfMonumentPoint.handleMultiple(monumentPoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<MonumentPoint> getMonumentPointById(final long idMonumentPoint) {
    // LIMIT 1 on the primary key; the argument is bound here once and reused by every rerun.
    final String _sql = "SELECT * FROM monument_point WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMonumentPoint);
    // Naming monument_point makes the tracker rerun the callable after writes to that table while
    // the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"monument_point"}, true, new Callable<MonumentPoint>() {
      @Override
      public MonumentPoint call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Indexes are resolved by column name on each run, and a missing column throws; all
            // eleven are looked up before the first row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrdermonumentpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "order_monument_point");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagepath");
            final int _cursorIndexOfNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "numberId");
            final int _cursorIndexOfPathaudioguide = CursorUtil.getColumnIndexOrThrow(_cursor, "pathaudioguide");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfIdmonument = CursorUtil.getColumnIndexOrThrow(_cursor, "id_monument");
            final MonumentPoint _result;
            // An id with no row yields null, which observers receive as the value.
            if(_cursor.moveToFirst()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpOrdermonumentpoint;
              // The order column is read as an int, although the bind step stored it with
              // bindLong.
              _tmpOrdermonumentpoint = _cursor.getInt(_cursorIndexOfOrdermonumentpoint);
              final float _tmpHeight;
              _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
              final float _tmpWidth;
              _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
              final String _tmpImagepath;
              if (_cursor.isNull(_cursorIndexOfImagepath)) {
                _tmpImagepath = null;
              } else {
                _tmpImagepath = _cursor.getString(_cursorIndexOfImagepath);
              }
              final String _tmpNumberId;
              if (_cursor.isNull(_cursorIndexOfNumberId)) {
                _tmpNumberId = null;
              } else {
                _tmpNumberId = _cursor.getString(_cursorIndexOfNumberId);
              }
              final String _tmpPathaudioguide;
              if (_cursor.isNull(_cursorIndexOfPathaudioguide)) {
                _tmpPathaudioguide = null;
              } else {
                _tmpPathaudioguide = _cursor.getString(_cursorIndexOfPathaudioguide);
              }
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final Integer _tmpActive;
              if (_cursor.isNull(_cursorIndexOfActive)) {
                _tmpActive = null;
              } else {
                // A NULL active column becomes a null Integer, not 0, which keeps the distinction
                // made when binding.
                _tmpActive = _cursor.getInt(_cursorIndexOfActive);
              }
              final Long _tmpIdmonument;
              if (_cursor.isNull(_cursorIndexOfIdmonument)) {
                _tmpIdmonument = null;
              } else {
                _tmpIdmonument = _cursor.getLong(_cursorIndexOfIdmonument);
              }
              // The constructor arguments follow the same order as the column list, from id
              // through id_monument.
              _result = new MonumentPoint(_tmpId,_tmpOrdermonumentpoint,_tmpHeight,_tmpWidth,_tmpImagepath,_tmpNumberId,_tmpPathaudioguide,_tmpText,_tmpTitle,_tmpActive,_tmpIdmonument);
            } else {
              _result = null;
            }
            // Committed only after the object is built; the cursor closes before the transaction
            // ends.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement when the callable is garbage collected, because reruns
        // still need it until then.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column maps to a primitive, a boxed number or a String, so no type converters are
    // required.
    return Collections.emptyList();
  }
}
