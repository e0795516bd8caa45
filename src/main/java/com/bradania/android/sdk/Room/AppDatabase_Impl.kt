/*
 * Sets up and maintains a two-table SQLite schema, BackupData and MLSData. createOpenHelper plugs
 * create, drop, open and schema-check callbacks into the helper it builds from the passed config.
 * createInvalidationTracker registers both tables for change tracking. clearAllTables empties both
 * tables in one transaction and then compacts the file. Each DAO getter lazily creates one
 * implementation that every caller of this database instance shares.
 */
package com.bradania.android.sdk.Room

import androidx.room.m_2
import androidx.room.r0_2
import androidx.room.s0_2
import androidx.room.t0_2
import java.util.Arrays
import o6.i
import s3.g0_2
import s6.d_2

class AppDatabase_Impl : AppDatabase() {
  @Volatile
  private var _backupDao: BackupDao? = null


  /**
   * Cached like _backupDao and read the same way by mlsDataDao.
   */
  @Volatile
  private var _mlsDataDao: MlsDataDao? = null


  override fun createOpenHelper(config: androidx.room.a_2): d_2 {
    // r0_2 receives 4, and t0_2 gets config, this callback object and two hash strings; the first
    // hash is the same one createAllTables writes into room_master_table.
    val _openCallback = t0_2(config, object : r0_2(4) {
      override fun createAllTables(db: s6.a_2) {
        db.y("CREATE TABLE IF NOT EXISTS `BackupData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `data` TEXT)")
        db.y("CREATE TABLE IF NOT EXISTS `MLSData` (`key` TEXT NOT NULL, `loc` TEXT, PRIMARY KEY(`key`))")
        db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed row id keeps room_master_table at a single row, even when
        // this runs again.
        db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c2a18065399a83b24d31fcc5875bf51')")
      }

      // Only the two entity tables are dropped; room_master_table is left in place.
      override fun dropAllTables(db: s6.a_2) {
        db.y("DROP TABLE IF EXISTS `BackupData`")
        db.y("DROP TABLE IF EXISTS `MLSData`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            // the callbacks do no work on a destructive migration
            mCallbacks!![_i]
          }
        }
      }

      override fun onCreate(db: s6.a_2) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            // the callbacks do no work on creation
            mCallbacks!![_i]
          }
        }
      }

      override fun onOpen(db: s6.a_2) {
        // Stores the opened handle first, then initialises invalidation tracking with it, and only
        // then hands db to each registered callback's a method.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].a(db)
          }
        }
      }

      override fun onPreMigrate(db: s6.a_2) {
        s0.f_2.d(u6.a_2(db))
      }

      override fun onPostMigrate(db: s6.a_2) {
      }

      // Builds the expected description of each table and compares it with what i.a reads from db.
      // The first mismatch returns s0_2(false, ...) with the expected and found text, so MLSData
      // is not checked when BackupData already differs. s0_2(true, null) comes back only when both
      // tables match.
      override fun onValidateSchema(db: s6.a_2): s0_2 {
        val _columnsBackupData: HashMap<String, o6.f_2> = HashMap<String, o6.f_2>(4)
        // The first argument is 1 only for the primary-key column. The not-null flag mirrors the
        // CREATE statement: true for id and timestamp, false for type and data.
        _columnsBackupData.put("id", o6.f_2(1, "id", "INTEGER", null, true,
            1))
        _columnsBackupData.put("timestamp", o6.f_2(0, "timestamp", "INTEGER", null, true,
            1))
        _columnsBackupData.put("type", o6.f_2(0, "type", "TEXT", null, false,
            1))
        _columnsBackupData.put("data", o6.f_2(0, "data", "TEXT", null, false,
            1))
        // Neither table declares foreign keys or indices, so the expected sets are empty.
        val _foreignKeysBackupData: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBackupData: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoBackupData: i = i("BackupData", _columnsBackupData,
            _foreignKeysBackupData, _indicesBackupData)
        val _existingBackupData: i = i.a(db, "BackupData")
        if (!_infoBackupData.equals(_existingBackupData)) {
          return s0_2(false, "BackupData(com.bradania.android.sdk.Room.BackupData).\n"
                  + " Expected:\n" + _infoBackupData + "\n"
                  + " Found:\n" + _existingBackupData)
        }
        val _columnsMLSData: HashMap<String, o6.f_2> = HashMap<String, o6.f_2>(2)
        _columnsMLSData.put("key", o6.f_2(1, "key", "TEXT", null, true, 1))
        _columnsMLSData.put("loc", o6.f_2(0, "loc", "TEXT", null, false, 1))
        val _foreignKeysMLSData: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesMLSData: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoMLSData: i = i("MLSData", _columnsMLSData, _foreignKeysMLSData,
            _indicesMLSData)
        val _existingMLSData: i = i.a(db, "MLSData")
        if (!_infoMLSData.equals(_existingMLSData)) {
          return s0_2(false, "MLSData(com.bradania.android.sdk.Room.MLSData).\n"
                  + " Expected:\n" + _infoMLSData + "\n"
                  + " Found:\n" + _existingMLSData)
        }
        return s0_2(true, null)
      }
    }, "4c2a18065399a83b24d31fcc5875bf51", "6bfba9daafa3c9fe7dad37a3c4ddcdb9")
    val _sqliteConfig: g0_2 = g0_2(config.a, config.b, _openCallback, false, false)
    val _helper: d_2 = config.c.a(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): m_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only the two entity tables are tracked; there are no shadow tables or views, so both maps
    // are empty.
    return m_2(this, _shadowTablesMap, _viewTables, "BackupData",
        "MLSData")
  }

  override fun clearAllTables() {
    // Rejects main-thread callers before any deletion starts.
    super.assertNotMainThread()
    val _db: s6.a_2 = super.getOpenHelper().getWritableDatabase()
    try {
      // Both DELETEs share one transaction, so one table cannot be emptied without the other.
      super.beginTransaction()
      _db.y("DELETE FROM `BackupData`")
      _db.y("DELETE FROM `MLSData`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after endTransaction even when a DELETE failed. The checkpoint's result cursor is
      // closed at once, and VACUUM follows only when _db.u() is false.
      _db.f0("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.u()) {
        _db.y("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Each DAO interface is mapped to the converter list its implementation class reports.
    _typeConvertersMap.put(BackupDao::class.java, BackupDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(MlsDataDao::class.java, MlsDataDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set stays empty.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> =
        HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>):
      List<m6.a_2> {
    // No auto-migrations exist, so an empty list is returned whatever specs are passed.
    val _autoMigrations: List<m6.a_2> = Arrays.asList<m6.a_2>()
    return _autoMigrations
  }

  override fun backupDao(): BackupDao {
    // Double-checked locking: the unlocked read is the fast path. The second null check inside
    // synchronized stops two threads that both saw null from each creating a BackupDaoImpl.
    if (_backupDao != null) {
      return _backupDao!!
    } else {
      synchronized(this) {
        if(_backupDao == null) {
          _backupDao = BackupDaoImpl(this)
        }
        return _backupDao!!
      }
    }
  }

  /**
   * Same pattern as backupDao and the same lock on this, so first-time creation of the two DAOs is
   * serialised.
   */
  override fun mlsDataDao(): MlsDataDao {
    if (_mlsDataDao != null) {
      return _mlsDataDao!!
    } else {
      synchronized(this) {
        if(_mlsDataDao == null) {
          _mlsDataDao = MlsDataDaoImpl(this)
        }
        return _mlsDataDao!!
      }
    }
  }
}
