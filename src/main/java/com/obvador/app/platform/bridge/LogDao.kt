/*
 * Room DAO for LogInfo rows: each public suspend method switches to the IO dispatcher and calls
 * one protected Room method, which holds all the SQL this class runs.
 */
package com.obvador.app.platform.bridge

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.eltator.framework.log.db.LogInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Main-safe: each call runs its query on the IO dispatcher.
 */
@Dao
abstract class LogDao {

    suspend fun getLogCount(): Int = withContext(Dispatchers.IO) { count() }

    /**
     * The newest entries first.
     */
    suspend fun queryLogs(limit: Int): List<LogInfo> = withContext(Dispatchers.IO) { newest(limit) }

    suspend fun insert(logInfo: LogInfo) = insertAll(logInfo)

    suspend fun insertAll(vararg logInfo: LogInfo) = withContext(Dispatchers.IO) { insertRows(*logInfo) }

    /**
     * Room deletes by primary key, so rows no longer in the table are skipped.
     */
    suspend fun deleteAll(logInfo: List<LogInfo>) = withContext(Dispatchers.IO) { deleteRows(logInfo) }

    @Query("SELECT COUNT(*) FROM LogInfo")
    protected abstract fun count(): Int

    /**
     * Highest logId first, capped by limit: with 100 rows and a limit of 20 it returns the 20
     * largest ids; SQLite treats a negative limit as no cap.
     */
    @Query("SELECT * FROM LogInfo ORDER BY logId DESC LIMIT :limit")
    protected abstract fun newest(limit: Int): List<LogInfo>

    @Insert
    protected abstract fun insertRows(vararg logInfo: LogInfo)

    @Delete
    protected abstract fun deleteRows(logInfo: List<LogInfo>)
}
