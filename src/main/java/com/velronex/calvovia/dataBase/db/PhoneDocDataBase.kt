/*
 * Room database that declares two accessors, returning ErrorCode and DatabaseOpener.
 */
package com.velronex.calvovia.dataBase.db

import androidx.room.RoomDatabase
import app.diagnostics.DatabaseOpener
import dao.ErrorCode

abstract class PhoneDocDataBase : RoomDatabase() {
    abstract fun testDao(): ErrorCode
    abstract fun phoneDocDao(): DatabaseOpener
}
