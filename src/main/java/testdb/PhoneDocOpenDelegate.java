/*
 * Describes the three-table SQLite schema of PhoneDocDataBase_Impl in paired steps: a creates the
 * tables plus room_master_table, b drops them, d hands the database to the owner's invalidation
 * tracker, f passes it to SqliteUtil.configure, and g checks each table found on disk against the
 * expected column layout. Methods a and g mirror each other, so a column added to one CREATE
 * statement needs a matching f_2 entry in g, or the check in g fails.
 */
package testdb;

import androidx.room.l0_2;
import androidx.room.o0_2;
import androidx.room.p0;

import com.velronex.calvovia.dataBase.db.PhoneDocDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

import o6.f_2;
import o6.i;

import r6.a_2;

import s0.SqliteUtil;

import yn.LazyFactory;

public final class PhoneDocOpenDelegate extends p0 {
    /**
     * Owner given at construction; of the methods here only d uses it.
     */
    public final PhoneDocDataBase_Impl database;

    public PhoneDocOpenDelegate(PhoneDocDataBase_Impl phoneDocDataBase_Impl) {
        // The second string is the same value a writes into room_master_table; the third is only
        // passed to super.
        super(2, "9db897ea6acf568ff011c1513607b73b", "6439ba42e7b2336ac1301f7ced13be3b");
        this.database = phoneDocDataBase_Impl;
    }

    @Override
    public final void a(a_2 supportSQLiteDatabase) {
        // IF NOT EXISTS lets a run against a file that already holds some of these tables without
        // failing.
        LazyFactory.execSql(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `TestEntity` (`testType` TEXT NOT NULL, `testStatus` TEXT NOT NULL, PRIMARY KEY(`testType`))");
        LazyFactory.execSql(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `AiChatEntity` (`chatId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        LazyFactory.execSql(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `AiChatMessage` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, `messages` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        LazyFactory.execSql(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single row, overwritten on every run,
        // holding the same string given to super.
        LazyFactory.execSql(supportSQLiteDatabase, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9db897ea6acf568ff011c1513607b73b')");
    }

    @Override
    public final void b(a_2 supportSQLiteDatabase) {
        // Drops only the three entity tables; room_master_table and the string stored in it
        // remain.
        LazyFactory.execSql(supportSQLiteDatabase, "DROP TABLE IF EXISTS `TestEntity`");
        LazyFactory.execSql(supportSQLiteDatabase, "DROP TABLE IF EXISTS `AiChatEntity`");
        LazyFactory.execSql(supportSQLiteDatabase, "DROP TABLE IF EXISTS `AiChatMessage`");
    }

    @Override
    public final void c(a_2 supportSQLiteDatabase) {
    }

    @Override
    public final void d(a_2 supportSQLiteDatabase) {
        PhoneDocDataBase_Impl phoneDocDataBase_Impl = this.database;
        phoneDocDataBase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
    }

    @Override
    public final void e(a_2 supportSQLiteDatabase) {
    }

    @Override
    public final void f(a_2 supportSQLiteDatabase) {
        SqliteUtil.configure(supportSQLiteDatabase);
    }

    @Override
    public final o0_2 g(a_2 supportSQLiteDatabase) {
        // The first f_2 argument is 1 only for the column that a's CREATE statement marks PRIMARY
        // KEY (testType here, chatId and messageId below) and 0 for every other column.
        HashMap hashMap = new HashMap(2);
        hashMap.put("testType", new f_2(1, "testType", "TEXT", null, true, 1));
        hashMap.put("testStatus", new f_2(0, "testStatus", "TEXT", null, true, 1));
        // Both sets are left empty for all three tables checked in this method.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        i tableInfo = new i("TestEntity", hashMap, hashSet, hashSet2);
        // Built and read tables are compared by equals; on the first mismatch g returns at once,
        // so later tables go unchecked and the message carries only this table's expected and
        // found values.
        i tableInfoReadTableInfo = l0_2.t(supportSQLiteDatabase, "TestEntity");
        if (!tableInfo.equals(tableInfoReadTableInfo)) {
            return new o0_2(false, "TestEntity(com.velronex.calvovia.dataBase.entity.TestEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoReadTableInfo);
        }
        HashMap hashMap2 = new HashMap(1);
        hashMap2.put("chatId", new f_2(1, "chatId", "INTEGER", null, true, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        i tableInfo2 = new i("AiChatEntity", hashMap2, hashSet3, hashSet4);
        i tableInfoReadTableInfo2 = l0_2.t(supportSQLiteDatabase, "AiChatEntity");
        if (!tableInfo2.equals(tableInfoReadTableInfo2)) {
            return new o0_2(false, "AiChatEntity(com.velronex.calvovia.dataBase.entity.aiChat.AiChatEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoReadTableInfo2);
        }
        HashMap hashMap3 = new HashMap(5);
        hashMap3.put("messageId", new f_2(1, "messageId", "INTEGER", null, true, 1));
        hashMap3.put("chatId", new f_2(0, "chatId", "INTEGER", null, true, 1));
        hashMap3.put("viewType", new f_2(0, "viewType", "INTEGER", null, true, 1));
        hashMap3.put("messages", new f_2(0, "messages", "TEXT", null, true, 1));
        hashMap3.put("timestamp", new f_2(0, "timestamp", "INTEGER", null, true, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        i tableInfo3 = new i("AiChatMessage", hashMap3, hashSet5, hashSet6);
        i tableInfoReadTableInfo3 = l0_2.t(supportSQLiteDatabase, "AiChatMessage");
        if (!tableInfo3.equals(tableInfoReadTableInfo3)) {
            return new o0_2(false, "AiChatMessage(com.velronex.calvovia.dataBase.entity.aiChat.AIChatMessages).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoReadTableInfo3);
        }
        // Reached only when all three tables compare equal, in the order TestEntity, AiChatEntity,
        // AiChatMessage; null stands where a mismatch message would be.
        return new o0_2(true, null);
    }
}
