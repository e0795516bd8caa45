/*
 * The app's Room database "PHONE_DOCTOR": the test results and the AI chats. Version 2 added the
 * chat tables (AiChatMigration).
 */
package com.velronex.calvovia.dataBase.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.HistoryDao
import app.data.PhoneDocDao
import app.model.TestEntity
import chat.model.AiChatEntity
import chat.model.AiChatMessages

@Database(
    entities = [TestEntity::class, AiChatEntity::class, AiChatMessages::class],
    version = 2,
    exportSchema = false
)
abstract class PhoneDocDataBase : RoomDatabase() {
    abstract fun testDao(): HistoryDao
    abstract fun phoneDocDao(): PhoneDocDao
}
