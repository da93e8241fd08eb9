/*
 * Stores and reads monuments and their points in a SQLite database through Room's RoomDatabase.
 * The constructor builds three statement adapters that turn a Monument into INSERT OR REPLACE,
 * DELETE and UPDATE OR ABORT statements, and insert, delete and update each run their adapter
 * inside one transaction. The read methods return LiveData from the database's invalidation
 * tracker, which runs a Callable again whenever an observed table changes. Each Callable maps
 * cursor rows to objects by column index. getMonumentMonumentPoints reads the monument row first,
 * keys an empty point list by its id, and then has the private fetch helper fill that list from
 * monument_point before pairing the two.
 */
package com.renvinex.audioguiaarchidiocesis.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvinex.audioguiaarchidiocesis.data.entity.Monument;
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentMonumentPoints;
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MonumentDao_Impl implements MonumentDao {
  /**
   * Database shared by the three adapters and every query; all statements and transactions below
   * run against it.
   */
  private final RoomDatabase db;

  /**
   * With OR REPLACE, inserting a Monument whose id already exists replaces that row instead of
   * failing on the primary key.
   */
  private final EntityInsertionAdapter<Monument> __insertionAdapterOfMonument;

  /**
   * Deletes by primary key alone, so only the id of each passed Monument matters.
   */
  private final EntityDeletionOrUpdateAdapter<Monument> __deletionAdapterOfMonument;

  /**
   * Rewrites all eight columns of the row matched by id; under OR ABORT a constraint failure
   * aborts the statement and the enclosing transaction can roll back.
   */
  private final EntityDeletionOrUpdateAdapter<Monument> __updateAdapterOfMonument;

  public MonumentDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMonument = new EntityInsertionAdapter<Monument>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders are filled by position in bind below, so column order here and
        // bind order there must stay in step.
        return "INSERT OR REPLACE INTO `monument` (`id`,`order_monument`,`name`,`height`,`width`,`color`,`image_path`,`active`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Monument value) {
        // Height and width go in as doubles and active as a long; only name, color and image path
        // can be NULL in this statement.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrdermonument());
        // A null string is stored as SQL NULL through bindNull rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindDouble(4, value.getHeight());
        stmt.bindDouble(5, value.getWidth());
        if (value.getColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getColor());
        }
        if (value.getImagepath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImagepath());
        }
        stmt.bindLong(8, value.getActive());
      }
    };
    this.__deletionAdapterOfMonument = new EntityDeletionOrUpdateAdapter<Monument>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `monument` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Monument value) {
        // Fills the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMonument = new EntityDeletionOrUpdateAdapter<Monument>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: eight for the SET list and a ninth for the WHERE id.
        return "UPDATE OR ABORT `monument` SET `id` = ?,`order_monument` = ?,`name` = ?,`height` = ?,`width` = ?,`color` = ?,`image_path` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Monument value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrdermonument());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindDouble(4, value.getHeight());
        stmt.bindDouble(5, value.getWidth());
        if (value.getColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getColor());
        }
        if (value.getImagepath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImagepath());
        }
        stmt.bindLong(8, value.getActive());
        // The WHERE position gets the same id as the SET position, so a row is always matched by
        // the id it keeps; this path cannot move a row to a new id.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void insert(final Monument monument) {
    // Room checks that the calling thread is not inside a suspending transaction before it opens a
    // blocking one.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfMonument.insert(monument);
      // Reached only if the insert did not throw, so endTransaction commits on success and rolls
      // back otherwise.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final Monument... monument) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each element inside this one transaction, so
      // either all deletions persist or none do. An empty array deletes nothing.
      __deletionAdapterOfMonument.handleMultiple(monument);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Monument... monument) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each element is updated in turn within the single transaction. An element whose id matches
      // no row changes nothing.
      __updateAdapterOfMonument.handleMultiple(monument);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Monument>> getMonuments() {
    // Only rows with active equal to 1 are listed, in ascending order_monument; any other active
    // value hides the row.
    final String _sql = "SELECT * FROM monument WHERE active = 1 ORDER BY order_monument";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the monument table. false means the query runs without its own transaction,
    // and the Callable runs again after each change while the LiveData is observed.
    return db.getInvalidationTracker().createLiveData(new String[]{"monument"}, false, new Callable<List<Monument>>() {
      @Override
      public List<Monument> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indices are looked up by name once before the loop; a missing column throws, since
          // SELECT * decides the cursor layout.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrdermonument = CursorUtil.getColumnIndexOrThrow(_cursor, "order_monument");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          // Presized to the row count; an empty result gives an empty list, never null.
          final List<Monument> _result = new ArrayList<Monument>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Monument _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpOrdermonument;
            _tmpOrdermonument = _cursor.getInt(_cursorIndexOfOrdermonument);
            final String _tmpName;
            // isNull keeps SQL NULL as Java null for the nullable text columns.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final float _tmpHeight;
            _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
            final float _tmpWidth;
            _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpImagepath;
            if (_cursor.isNull(_cursorIndexOfImagepath)) {
              _tmpImagepath = null;
            } else {
              _tmpImagepath = _cursor.getString(_cursorIndexOfImagepath);
            }
            final int _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndexOfActive);
            _item = new Monument(_tmpId,_tmpOrdermonument,_tmpName,_tmpHeight,_tmpWidth,_tmpColor,_tmpImagepath,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping error does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same statement is reused on every run of call, so it goes back to Room's pool only
        // when this Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Monument> getMonumentById(final long idMonument) {
    // LIMIT 1 caps the read at one row even if ids repeat.
    final String _sql = "SELECT * FROM monument WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMonument);
    // true makes the Callable wrap its read in a transaction, which is why call begins and ends
    // one itself.
    return db.getInvalidationTracker().createLiveData(new String[]{"monument"}, true, new Callable<Monument>() {
      @Override
      public Monument call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrdermonument = CursorUtil.getColumnIndexOrThrow(_cursor, "order_monument");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final Monument _result;
            // With no matching row the result is null, so observers see null for an unknown or
            // deleted id.
            if(_cursor.moveToFirst()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpOrdermonument;
              _tmpOrdermonument = _cursor.getInt(_cursorIndexOfOrdermonument);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final float _tmpHeight;
              _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
              final float _tmpWidth;
              _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
              }
              final String _tmpImagepath;
              if (_cursor.isNull(_cursorIndexOfImagepath)) {
                _tmpImagepath = null;
              } else {
                _tmpImagepath = _cursor.getString(_cursorIndexOfImagepath);
              }
              final int _tmpActive;
              _tmpActive = _cursor.getInt(_cursorIndexOfActive);
              _result = new Monument(_tmpId,_tmpOrdermonument,_tmpName,_tmpHeight,_tmpWidth,_tmpColor,_tmpImagepath,_tmpActive);
            } else {
              _result = null;
            }
            // Marked successful only after mapping finished; an exception skips this and
            // endTransaction rolls back.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MonumentMonumentPoints> getMonumentMonumentPoints(final long idMonument) {
    // Same single-row SELECT as getMonumentById; the points are loaded separately by key.
    final String _sql = "SELECT * FROM monument WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMonument);
    // Observes monument_point as well as monument, so a change to any point also makes the pair
    // load again.
    return db.getInvalidationTracker().createLiveData(new String[]{"monument_point","monument"}, true, new Callable<MonumentMonumentPoints>() {
      @Override
      public MonumentMonumentPoints call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrdermonument = CursorUtil.getColumnIndexOrThrow(_cursor, "order_monument");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            // Maps monument id to its point list. The lists are created before the points are read
            // so the helper can fill them in place.
            final LongSparseArray<ArrayList<MonumentPoint>> _collectionMonumentPoint = new LongSparseArray<ArrayList<MonumentPoint>>();
            // With LIMIT 1 this pass sees at most one key. If no row exists the map stays empty
            // and the helper returns at once.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MonumentPoint> _tmpMonumentPointCollection = _collectionMonumentPoint.get(_tmpKey);
              if (_tmpMonumentPointCollection == null) {
                _tmpMonumentPointCollection = new ArrayList<MonumentPoint>();
                _collectionMonumentPoint.put(_tmpKey, _tmpMonumentPointCollection);
              }
            }
            // Rewinds the cursor after the key pass so the same row can be read again for the
            // result.
            _cursor.moveToPosition(-1);
            // Fills the lists stored in the map as a side effect; nothing is returned.
            __fetchRelationshipMonumentPointAscomRenvinexAudioguiaarchidiocesisDataEntityMonumentPoint(_collectionMonumentPoint);
            final MonumentMonumentPoints _result;
            if(_cursor.moveToFirst()) {
              final Monument _tmpMonument;
              // The monument is null only when every one of its eight columns is NULL; a row with
              // any value present becomes a Monument.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrdermonument) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfImagepath) && _cursor.isNull(_cursorIndexOfActive))) {
                final long _tmpId_1;
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
                final int _tmpOrdermonument;
                _tmpOrdermonument = _cursor.getInt(_cursorIndexOfOrdermonument);
                final String _tmpName_1;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName_1 = null;
                } else {
                  _tmpName_1 = _cursor.getString(_cursorIndexOfName);
                }
                final float _tmpHeight;
                _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
                final float _tmpWidth;
                _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                  _tmpColor = null;
                } else {
                  _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                final String _tmpImagepath;
                if (_cursor.isNull(_cursorIndexOfImagepath)) {
                  _tmpImagepath = null;
                } else {
                  _tmpImagepath = _cursor.getString(_cursorIndexOfImagepath);
                }
                final int _tmpActive;
                _tmpActive = _cursor.getInt(_cursorIndexOfActive);
                _tmpMonument = new Monument(_tmpId_1,_tmpOrdermonument,_tmpName_1,_tmpHeight,_tmpWidth,_tmpColor,_tmpImagepath,_tmpActive);
              } else {
                _tmpMonument = null;
              }
              ArrayList<MonumentPoint> _tmpListMonumentPoint = null;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // Looks up the list that the helper filled for this id.
              _tmpListMonumentPoint = _collectionMonumentPoint.get(_tmpKey_1);
              // Falls back to an empty list, so a pair that is built never carries a null point
              // list.
              if (_tmpListMonumentPoint == null) {
                _tmpListMonumentPoint = new ArrayList<MonumentPoint>();
              }
              _result = new MonumentMonumentPoints(_tmpMonument,_tmpListMonumentPoint);
            } else {
              // No monument row gives a null pair rather than a pair with a null monument.
              _result = null;
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Adds every monument_point row whose id_monument equals a key of the map to that key's list. An
   * empty map returns without a query.
   */
  private void __fetchRelationshipMonumentPointAscomRenvinexAudioguiaarchidiocesisDataEntityMonumentPoint(
      final LongSparseArray<ArrayList<MonumentPoint>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Maps larger than the bind-parameter limit are split. With a limit of 999 and 2100 keys, this
    // loop recurses on 999 keys, then 999 more, and the tail call after the loop handles the last
    // 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<MonumentPoint>> _tmpInnerMap = new LongSparseArray<ArrayList<MonumentPoint>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The sub-map holds the caller's own ArrayList objects, so points added during recursion
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMonumentPointAscomRenvinexAudioguiaarchidiocesisDataEntityMonumentPoint(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MonumentPoint>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk, if any, that never reached the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipMonumentPointAscomRenvinexAudioguiaarchidiocesisDataEntityMonumentPoint(_tmpInnerMap);
      }
      // The chunked calls have done all the work, so the full-size query below must not run.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // An explicit column list fixes the positions that the constant indices below rely on.
    _stringBuilder.append("SELECT `id`,`order_monument_point`,`height`,`width`,`imagepath`,`numberId`,`pathaudioguide`,`text`,`title`,`active`,`id_monument` FROM `monument_point` WHERE `id_monument` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key; for 3 keys the clause becomes IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The keys are the only arguments, one each.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's index order, which matches the placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id_monument");
      // If the result has no id_monument column, no list is filled.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indices match the positions in the SELECT list, from id at 0 to id_monument at 10.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfOrderMonumentPoint = 1;
      final int _cursorIndexOfHeight = 2;
      final int _cursorIndexOfWidth = 3;
      final int _cursorIndexOfImagepath = 4;
      final int _cursorIndexOfNumberId = 5;
      final int _cursorIndexOfPathaudioguide = 6;
      final int _cursorIndexOfText = 7;
      final int _cursorIndexOfTitle = 8;
      final int _cursorIndexOfActive = 9;
      final int _cursorIndexOfIdMonument = 10;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose key has no list in this map are skipped.
        final ArrayList<MonumentPoint> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MonumentPoint _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpOrderMonumentPoint;
          _tmpOrderMonumentPoint = _cursor.getInt(_cursorIndexOfOrderMonumentPoint);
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
          // Active and id_monument are read into boxed types so that SQL NULL stays null here,
          // unlike the primitive fields of Monument.
          final Integer _tmpActive;
          if (_cursor.isNull(_cursorIndexOfActive)) {
            _tmpActive = null;
          } else {
            _tmpActive = _cursor.getInt(_cursorIndexOfActive);
          }
          final Long _tmpIdMonument;
          if (_cursor.isNull(_cursorIndexOfIdMonument)) {
            _tmpIdMonument = null;
          } else {
            _tmpIdMonument = _cursor.getLong(_cursorIndexOfIdMonument);
          }
          _item_1 = new MonumentPoint(_tmpId,_tmpOrderMonumentPoint,_tmpHeight,_tmpWidth,_tmpImagepath,_tmpNumberId,_tmpPathaudioguide,_tmpText,_tmpTitle,_tmpActive,_tmpIdMonument);
          // Appends to the list shared with the caller; the order of points is the order in which
          // the query returns rows.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally so the cursor is released even if building a MonumentPoint throws.
      _cursor.close();
    }
  }
}
