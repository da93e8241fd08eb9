/*
 * Maps MonumentImage objects to rows of the monument_image table and back, through Room's SQLite
 * layer. The constructor builds three adapters, and each one pairs a fixed insert, delete or
 * update statement with a step that copies an object's fields into its placeholders. insert,
 * delete and update run those adapters inside a transaction on the shared database. The two reads
 * bind their argument once and then hand a callable to the invalidation tracker. The LiveData it
 * returns reruns the query after writes to monument_image while it is observed. Each read call
 * builds its own statement and observable, so nothing is cached between calls.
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

import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MonumentImageDao_Impl implements MonumentImageDao {
  // Single database handle shared by every adapter and every query in this class; all transactions
  // begin and end on it.
  private final RoomDatabase __db;

  // Writes a whole row; because of INSERT OR REPLACE, an image whose id already exists replaces
  // that row instead of failing.
  private final EntityInsertionAdapter<MonumentImage> __insertionAdapterOfMonumentImage;

  // Deletes by primary key, so only the id of each passed object matters.
  private final EntityDeletionOrUpdateAdapter<MonumentImage> __deletionAdapterOfMonumentImage;

  // Rewrites every column of the row matched by id; OR ABORT makes a constraint violation throw,
  // and the surrounding transaction then rolls back.
  private final EntityDeletionOrUpdateAdapter<MonumentImage> __updateAdapterOfMonumentImage;

  public MonumentImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMonumentImage = new EntityInsertionAdapter<MonumentImage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `monument_image` (`id`,`height`,`width`,`path`,`id_monument_point`,`ordermonumentpointimage`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonumentImage value) {
        // Placeholder positions follow the column list: id 1, height 2, width 3, path 4,
        // id_monument_point 5, order 6; reordering one without the other writes values into the
        // wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getHeight());
        stmt.bindDouble(3, value.getWidth());
        // A null path is bound as SQL NULL, because binding a null String would throw.
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        // The monument point id is a nullable Long, so a null is bound as NULL instead of being
        // unboxed, which would throw.
        if (value.getIdmonumentpoint() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdmonumentpoint());
        }
        stmt.bindLong(6, value.getOrdermonumentpointimage());
      }
    };
    this.__deletionAdapterOfMonumentImage = new EntityDeletionOrUpdateAdapter<MonumentImage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `monument_image` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonumentImage value) {
        // Only the id goes into the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMonumentImage = new EntityDeletionOrUpdateAdapter<MonumentImage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `monument_image` SET `id` = ?,`height` = ?,`width` = ?,`path` = ?,`id_monument_point` = ?,`ordermonumentpointimage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonumentImage value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getHeight());
        stmt.bindDouble(3, value.getWidth());
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getIdmonumentpoint() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIdmonumentpoint());
        }
        stmt.bindLong(6, value.getOrdermonumentpointimage());
        // The id is bound twice, at 1 for SET and at 7 for WHERE. Updating an image with id 5
        // binds 5 in both slots, so the row keeps its key. The row chosen is the one whose id
        // equals the object's current id.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(final MonumentImage monumentImage) {
    // Room check that throws if this blocking call runs in a context inherited from a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMonumentImage.insert(monumentImage);
      // Marked successful only after the write returns; if the write throws, endTransaction in
      // finally rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MonumentImage... monumentImages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element inside this single transaction, so the
      // batch commits together or not at all; an empty array commits with no change.
      __deletionAdapterOfMonumentImage.handleMultiple(monumentImages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MonumentImage... monumentImages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same all-or-nothing batch as delete; an element whose id matches no row changes
      // nothing and does not throw.
      __updateAdapterOfMonumentImage.handleMultiple(monumentImages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<MonumentImage> getMonumentImageById(final long idMonumentImage) {
    // The statement is bound once here and reused by every rerun of the callable below.
    final String _sql = "SELECT * FROM monument_image WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMonumentImage);
    // The table list tells the tracker what to watch, so a write to monument_image triggers a
    // re-query and a new value for observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"monument_image"}, true, new Callable<MonumentImage>() {
      @Override
      public MonumentImage call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indexes are looked up by name on each run; a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfIdmonumentpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "id_monument_point");
            final int _cursorIndexOfOrdermonumentpointimage = CursorUtil.getColumnIndexOrThrow(_cursor, "ordermonumentpointimage");
            final MonumentImage _result;
            // When no row matches, the result stays null, so observers receive null for an unknown
            // or deleted id.
            if(_cursor.moveToFirst()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final float _tmpHeight;
              // Height and width are stored through bindDouble and read back as floats to match
              // the constructor.
              _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
              final float _tmpWidth;
              _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              final Long _tmpIdmonumentpoint;
              if (_cursor.isNull(_cursorIndexOfIdmonumentpoint)) {
                _tmpIdmonumentpoint = null;
              } else {
                _tmpIdmonumentpoint = _cursor.getLong(_cursorIndexOfIdmonumentpoint);
              }
              final int _tmpOrdermonumentpointimage;
              _tmpOrdermonumentpointimage = _cursor.getInt(_cursorIndexOfOrdermonumentpointimage);
              _result = new MonumentImage(_tmpId,_tmpHeight,_tmpWidth,_tmpPath,_tmpIdmonumentpoint,_tmpOrdermonumentpointimage);
            } else {
              _result = null;
            }
            // Committed only after mapping succeeds; the inner finally closes the cursor before
            // the outer one ends the transaction.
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
        // Gives the pooled statement back only when the callable is garbage collected, because
        // every rerun needs it until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MonumentImage>> getMonumentImages(final long idMonumentPoint) {
    // Rows come back in ascending ordermonumentpointimage; rows with equal values have no defined
    // order among themselves.
    final String _sql = "SELECT * FROM monument_image WHERE id_monument_point=? ORDER BY ordermonumentpointimage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMonumentPoint);
    return __db.getInvalidationTracker().createLiveData(new String[]{"monument_image"}, true, new Callable<List<MonumentImage>>() {
      @Override
      public List<MonumentImage> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfIdmonumentpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "id_monument_point");
            final int _cursorIndexOfOrdermonumentpointimage = CursorUtil.getColumnIndexOrThrow(_cursor, "ordermonumentpointimage");
            // Pre-sized to the row count; with no matching rows the loop never runs, and an empty
            // list, not null, is returned.
            final List<MonumentImage> _result = new ArrayList<MonumentImage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MonumentImage _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final float _tmpHeight;
              _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
              final float _tmpWidth;
              _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              final Long _tmpIdmonumentpoint;
              if (_cursor.isNull(_cursorIndexOfIdmonumentpoint)) {
                _tmpIdmonumentpoint = null;
              } else {
                _tmpIdmonumentpoint = _cursor.getLong(_cursorIndexOfIdmonumentpoint);
              }
              final int _tmpOrdermonumentpointimage;
              _tmpOrdermonumentpointimage = _cursor.getInt(_cursorIndexOfOrdermonumentpointimage);
              // Each row is mapped field by field, just as in the single-image read, with NULL
              // columns becoming null references.
              _item = new MonumentImage(_tmpId,_tmpHeight,_tmpWidth,_tmpPath,_tmpIdmonumentpoint,_tmpOrdermonumentpointimage);
              _result.add(_item);
            }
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
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps to a primitive, a boxed number or a
    // String.
    return Collections.emptyList();
  }
}
