/*
 * Reads and writes MLSData rows through the RoomDatabase passed in. insert adds or overwrites rows
 * by key inside one transaction, and getByKey maps at most one matching row into a new MlsData,
 * closing the cursor and releasing the statement in finally.
 */
package com.bradania.android.sdk.Room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.u0_2;

import java.util.Collections;
import java.util.List;

import dbcursor.CursorHelper;
import dbquery.QueryHelper;
import sqlite.SerialExecutor;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MlsDataDaoImpl implements MlsDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MlsData> __insertionAdapterOfMlsData;

  private final EntityDeletionOrUpdateAdapter<MlsData> __deletionAdapterOfMlsData;

  public MlsDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMlsData = new EntityInsertionAdapter<MlsData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE acts on the primary key: inserting key "a" when a row with key "a" already
        // exists overwrites its loc instead of failing.
        return "INSERT OR REPLACE INTO `MLSData` (`key`,`loc`) VALUES (?,?)";
      }

      @Override
      public void bind(SerialExecutor stmt, MlsData value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.loc == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.loc);
        }
      }
    };
    this.__deletionAdapterOfMlsData = new EntityDeletionOrUpdateAdapter<MlsData>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on key alone, so loc is ignored.
        return "DELETE FROM `MLSData` WHERE `key` = ?";
      }

      @Override
      public void bind(SerialExecutor stmt, MlsData value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final MlsData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All objects passed in one call commit together; if any insert throws, none of them are
      // kept.
      __insertionAdapterOfMlsData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MlsData getByKey(final String key) {
    // key is backquoted because KEY is an SQLite keyword.
    final String _sql = "SELECT * FROM mlsdata WHERE `key`=?";
    final u0_2 _statement = u0_2.a(1, _sql);
    // A null key binds NULL, and `key`=NULL matches no row, so getByKey(null) returns null.
    if (key == null) {
      _statement.j0(1);
    } else {
      _statement.O(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryHelper.query(__db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorHelper.columnIndex(_cursor, "key");
      final int _cursorIndexOfLoc = CursorHelper.columnIndex(_cursor, "loc");
      final MlsData _result;
      // key is the primary key, so at most one row matches; when moveToFirst fails the key is
      // absent and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new MlsData();
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _result.key = null;
        } else {
          _result.key = _cursor.getString(_cursorIndexOfKey);
        }
        if (_cursor.isNull(_cursorIndexOfLoc)) {
          _result.loc = null;
        } else {
          _result.loc = _cursor.getString(_cursorIndexOfLoc);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
