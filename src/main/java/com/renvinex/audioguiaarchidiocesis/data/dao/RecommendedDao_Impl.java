/*
 * Reads and writes rows of the SQLite `recommended` table for the RecommendedDao interface through
 * Room's RoomDatabase. The constructor builds three statement adapters that bind a Recommended's
 * fields to positional parameters, and insert, delete and update each wrap one adapter call in a
 * transaction. The two read methods return LiveData from the database's invalidation tracker. The
 * tracker reruns a Callable whenever the `recommended` table changes and maps each cursor row back
 * into a Recommended. Every method goes through the single shared db field.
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

import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendedDao_Impl implements RecommendedDao {
  // The database whose transactions, statement cache and invalidation tracker every method here
  // depends on.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Recommended> __insertionAdapterOfRecommended;

  private final EntityDeletionOrUpdateAdapter<Recommended> __deletionAdapterOfRecommended;

  private final EntityDeletionOrUpdateAdapter<Recommended> __updateAdapterOfRecommended;

  public RecommendedDao_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR REPLACE means an entity whose id already exists overwrites that row instead of
    // failing with a conflict.
    this.__insertionAdapterOfRecommended = new EntityInsertionAdapter<Recommended>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recommended` (`id`,`order_recommended`,`name_recommended`,`image_path`,`url`,`deleted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recommended value) {
        // Parameter positions follow the column list: 1 id, 2 order_recommended, 3
        // name_recommended, 4 image_path, 5 url, 6 deleted, which takes the value of getActive.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrderrecommended());
        // A null string is bound explicitly as SQL NULL, so an absent name, image path or url is
        // stored as NULL.
        if (value.getNamerecommended() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNamerecommended());
        }
        if (value.getImagepath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImagepath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        stmt.bindLong(6, value.getActive());
      }
    };
    // Rows are matched by id alone, so the other field values of the passed entity play no part in
    // a delete.
    this.__deletionAdapterOfRecommended = new EntityDeletionOrUpdateAdapter<Recommended>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recommended` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recommended value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecommended = new EntityDeletionOrUpdateAdapter<Recommended>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an error rather than
        // replacing or skipping the row.
        return "UPDATE OR ABORT `recommended` SET `id` = ?,`order_recommended` = ?,`name_recommended` = ?,`image_path` = ?,`url` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recommended value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOrderrecommended());
        if (value.getNamerecommended() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNamerecommended());
        }
        if (value.getImagepath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImagepath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        stmt.bindLong(6, value.getActive());
        // The seventh parameter is the WHERE id. For example, an entity with id 5 rewrites row 5
        // and sets its id to 5 again, so a changed id cannot move a row.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(final Recommended recommended) {
    // Checks that no suspending transaction is active before this blocking transaction is opened
    // on the same database.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfRecommended.insert(recommended);
      // Only this success flag makes endTransaction commit. If the insert throws, the flag is
      // never set and the finally block rolls the transaction back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final Recommended... recommended) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity inside this single transaction, so either
      // every delete is kept or none is. An empty array runs no statement.
      __deletionAdapterOfRecommended.handleMultiple(recommended);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Recommended... recommended) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each entity is updated in turn within one transaction. An id with no matching row changes
      // nothing and is not an error.
      __updateAdapterOfRecommended.handleMultiple(recommended);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Recommended>> getRecommendeds() {
    // Only rows with deleted = 0 are listed, highest order first. For example, rows with orders 3,
    // 1 and 2 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM recommended WHERE deleted = 0 ORDER BY order_recommended DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the query without a transaction. The callable reruns each time a write
    // touches the `recommended` table while the LiveData is observed.
    return db.getInvalidationTracker().createLiveData(new String[] {"recommended"}, false, new Callable<List<Recommended>>() {
      @Override
      public List<Recommended> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderrecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "order_recommended");
          final int _cursorIndexOfNamerecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "name_recommended");
          final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          // The list is sized to the row count, so a query with no rows yields an empty list,
          // never null.
          final List<Recommended> _result = new ArrayList<Recommended>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Recommended _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpOrderrecommended;
            _tmpOrderrecommended = _cursor.getInt(_cursorIndexOfOrderrecommended);
            final String _tmpNamerecommended;
            if (_cursor.isNull(_cursorIndexOfNamerecommended)) {
              _tmpNamerecommended = null;
            } else {
              _tmpNamerecommended = _cursor.getString(_cursorIndexOfNamerecommended);
            }
            final String _tmpImagepath;
            if (_cursor.isNull(_cursorIndexOfImagepath)) {
              _tmpImagepath = null;
            } else {
              _tmpImagepath = _cursor.getString(_cursorIndexOfImagepath);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final int _tmpActive;
            // The `deleted` column value goes into the constructor's last argument, the same one
            // that getActive supplies on writes.
            _tmpActive = _cursor.getInt(_cursorIndexOfActive);
            _item = new Recommended(_tmpId,_tmpOrderrecommended,_tmpNamerecommended,_tmpImagepath,_tmpUrl,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // One pooled statement is reused for every rerun, so it is released only when this callable
      // is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Recommended> getRecommendedById(final long idRecommended) {
    // This query has no deleted filter, so a row with a nonzero deleted value is still returned by
    // id.
    final String _sql = "SELECT * FROM recommended WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so every rerun of the LiveData looks up the same id.
    _statement.bindLong(_argIndex, idRecommended);
    // The true flag runs the query in a transaction, which call opens with beginTransaction and
    // closes in its outer finally block.
    return db.getInvalidationTracker().createLiveData(new String[] {"recommended"}, true, new Callable<Recommended>() {
      @Override
      public Recommended call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderrecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "order_recommended");
            final int _cursorIndexOfNamerecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "name_recommended");
            final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final Recommended _result;
            // Only the first row is read. An unknown id leaves the cursor empty, so the LiveData
            // emits null.
            if(_cursor.moveToFirst()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpOrderrecommended;
              _tmpOrderrecommended = _cursor.getInt(_cursorIndexOfOrderrecommended);
              final String _tmpNamerecommended;
              if (_cursor.isNull(_cursorIndexOfNamerecommended)) {
                _tmpNamerecommended = null;
              } else {
                _tmpNamerecommended = _cursor.getString(_cursorIndexOfNamerecommended);
              }
              final String _tmpImagepath;
              if (_cursor.isNull(_cursorIndexOfImagepath)) {
                _tmpImagepath = null;
              } else {
                _tmpImagepath = _cursor.getString(_cursorIndexOfImagepath);
              }
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final int _tmpActive;
              _tmpActive = _cursor.getInt(_cursorIndexOfActive);
              _result = new Recommended(_tmpId,_tmpOrderrecommended,_tmpNamerecommended,_tmpImagepath,_tmpUrl,_tmpActive);
            } else {
              _result = null;
            }
            // The transaction is marked successful only after mapping succeeds. A read error skips
            // this line and endTransaction then rolls back.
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

  // The entity needs no type converters, so an empty list is returned.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
