/*
 * Runs BackupDao's queries against the BackupData table through the RoomDatabase passed in. Writes
 * share one pattern: a statement is prepared once in the constructor, bound on each call, and run
 * inside a transaction that commits only when setTransactionSuccessful is reached, so a throw
 * part-way leaves the table unchanged. Reads open a cursor, copy each row into a new BackupData,
 * and close the cursor and release the statement in finally blocks, even when mapping fails. Null
 * arguments are bound as SQL NULL, which makes an equality or comparison match no row.
 */
package com.bradania.android.sdk.Room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.u0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dbcursor.CursorHelper;
import dbquery.QueryHelper;
import sqlite.SerialExecutor;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BackupDaoImpl implements BackupDao {
  // Database that every adapter and statement below is bound to; this object keeps no rows of its
  // own.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BackupData> __insertionAdapterOfBackupData;

  private final EntityDeletionOrUpdateAdapter<BackupData> __deletionAdapterOfBackupData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDebugCounters;

  public BackupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBackupData = new EntityInsertionAdapter<BackupData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new id. A fresh BackupData
        // with the default id 0 is added as a new row, while one carrying id 5 replaces row 5, or
        // creates it, because of OR REPLACE. The assigned id is not written back into the object.
        return "INSERT OR REPLACE INTO `BackupData` (`id`,`timestamp`,`type`,`data`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SerialExecutor stmt, BackupData value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.timestamp);
        // type and data are nullable text, so each binds either NULL or its string; id and
        // timestamp are primitives and always bind as numbers.
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.data);
        }
      }
    };
    this.__deletionAdapterOfBackupData = new EntityDeletionOrUpdateAdapter<BackupData>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so the timestamp, type and data of the passed object are
        // ignored.
        return "DELETE FROM `BackupData` WHERE `id` = ?";
      }

      @Override
      public void bind(SerialExecutor stmt, BackupData value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The three bulk deletes are kept as shared statements that are acquired and released on each
    // call instead of being compiled every time.
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM backupdata WHERE type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM backupdata WHERE timestamp<?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDebugCounters = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM backupdata WHERE type='debugCounters'";
        return _query;
      }
    };
  }

  // No type converters are needed because every column maps to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final BackupData... data) {
    __db.assertNotSuspendingTransaction();
    // All entities passed in one call share a transaction: if any insert throws, endTransaction
    // runs without the success mark and none of them are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBackupData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BackupData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-based delete for each passed object inside the same transaction; an id that
      // matches no row is simply skipped.
      __deletionAdapterOfBackupData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByType(final String type) {
    __db.assertNotSuspendingTransaction();
    final SerialExecutor _stmt = __preparedStmtOfDeleteByType.acquire();
    // A null type binds NULL, and type=NULL is never true in SQL, so deleteByType(null) removes
    // nothing, not even rows whose type is NULL.
    if (type == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, type);
    }
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement for reuse even when execute throws.
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SerialExecutor _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    // The comparison is strictly less than: with 1000, a row stamped 999 is removed and one
    // stamped 1000 is kept.
    _stmt.bindLong(1, timestamp);
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public void deleteDebugCounters() {
    __db.assertNotSuspendingTransaction();
    final SerialExecutor _stmt = __preparedStmtOfDeleteDebugCounters.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDebugCounters.release(_stmt);
    }
  }

  @Override
  public List<BackupData> getAll() {
    final String _sql = "SELECT * FROM backupdata";
    final u0_2 _statement = u0_2.a(0, _sql);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryHelper.query(__db, _statement, false);
    try {
      // Column indices are looked up once by name before the loop rather than once per row, and
      // the list is sized from the row count up front.
      final int _cursorIndexOfId = CursorHelper.columnIndex(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorHelper.columnIndex(_cursor, "timestamp");
      final int _cursorIndexOfType = CursorHelper.columnIndex(_cursor, "type");
      final int _cursorIndexOfData = CursorHelper.columnIndex(_cursor, "data");
      final List<BackupData> _result = new ArrayList<BackupData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BackupData _item;
        _item = new BackupData();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // A SQL NULL in type or data becomes a Java null; id and timestamp are read as plain
        // longs.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getString(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BackupData> getAllByType(final String type) {
    final String _sql = "SELECT * FROM backupdata WHERE type=? ORDER BY timestamp ASC";
    final u0_2 _statement = u0_2.a(1, _sql);
    // A null type binds NULL, so the result is an empty list, never null, even when rows with a
    // NULL type exist.
    if (type == null) {
      _statement.j0(1);
    } else {
      _statement.O(1, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryHelper.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorHelper.columnIndex(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorHelper.columnIndex(_cursor, "timestamp");
      final int _cursorIndexOfType = CursorHelper.columnIndex(_cursor, "type");
      final int _cursorIndexOfData = CursorHelper.columnIndex(_cursor, "data");
      final List<BackupData> _result = new ArrayList<BackupData>(_cursor.getCount());
      // Rows arrive oldest first because of the ORDER BY; rows with equal timestamps come in no
      // guaranteed order.
      while (_cursor.moveToNext()) {
        final BackupData _item;
        _item = new BackupData();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getString(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BackupData> getLogPassiveSince(final Long timestamp) {
    // The comparison is strictly greater than: passing 1000 returns rows stamped 1001 and later.
    // Passing the timestamp of the last row already read therefore skips that row, but it also
    // skips any other row that shares that exact timestamp.
    final String _sql = "SELECT * FROM backupdata WHERE type='logPassive' AND timestamp>? ORDER BY timestamp ASC";
    final u0_2 _statement = u0_2.a(1, _sql);
    // The boxed Long allows null, which binds NULL; timestamp>NULL is never true, so null yields
    // an empty list rather than every passive log.
    if (timestamp == null) {
      _statement.j0(1);
    } else {
      _statement.c(1, timestamp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryHelper.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorHelper.columnIndex(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorHelper.columnIndex(_cursor, "timestamp");
      final int _cursorIndexOfType = CursorHelper.columnIndex(_cursor, "type");
      final int _cursorIndexOfData = CursorHelper.columnIndex(_cursor, "data");
      final List<BackupData> _result = new ArrayList<BackupData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BackupData _item;
        _item = new BackupData();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getString(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BackupData getLatestDebugCounters() {
    // DESC with LIMIT 1 picks the row with the largest timestamp; if two rows share it, which one
    // comes back is not defined.
    final String _sql = "SELECT * FROM backupdata WHERE type='debugCounters' ORDER BY timestamp DESC LIMIT 1";
    final u0_2 _statement = u0_2.a(0, _sql);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryHelper.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorHelper.columnIndex(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorHelper.columnIndex(_cursor, "timestamp");
      final int _cursorIndexOfType = CursorHelper.columnIndex(_cursor, "type");
      final int _cursorIndexOfData = CursorHelper.columnIndex(_cursor, "data");
      final BackupData _result;
      // moveToFirst fails on an empty result, so the method returns null when no debugCounters row
      // exists, and callers must check for that.
      if (_cursor.moveToFirst()) {
        _result = new BackupData();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _result.data = null;
        } else {
          _result.data = _cursor.getString(_cursorIndexOfData);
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
