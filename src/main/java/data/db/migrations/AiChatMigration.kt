/*
 * Room migration that creates the AiChatEntity and AiChatMessage tables for whatever version pair
 * the caller supplies. IF NOT EXISTS lets it run again without touching tables that already exist.
 */
package data.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AiChatMigration(oldVersion: Int, newVersion: Int) : Migration(oldVersion, newVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS AiChatEntity (
                chatId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
            )
        """.trimIndent())
        // chatId has no foreign-key constraint here, so message rows are not tied to AiChatEntity
        // at the database level.
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS AiChatMessage (
                messageId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                chatId INTEGER NOT NULL,
                viewType INTEGER NOT NULL,
                messages TEXT NOT NULL,
                timestamp INTEGER NOT NULL
            )
        """.trimIndent())
    }
}
