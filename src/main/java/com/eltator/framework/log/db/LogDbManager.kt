/*
 * Lazily opens one Room database file named auto_log and forwards each suspend call to its DAO, so
 * callers never touch Room directly. Neither the database nor the DAO is built until the first
 * call that needs them.
 */
package com.eltator.framework.log.db

import androidx.room.Room
import com.obvador.app.platform.bridge.LogDao
import com.eltator.framework.common.utils.Utils

internal object LogDbManager {

    private val database: LogDatabase by lazy {
        // No migrations are registered, so any schema version change wipes the stored logs instead
        // of failing.
        Room.databaseBuilder(
            Utils.getContext(),
            LogDatabase::class.java,
            "auto_log"
        ).fallbackToDestructiveMigration()
            .addMigrations()
            .build()
    }

    private val logDao: LogDao by lazy {
        database.logDao()
    }

    suspend fun getLogCount() = logDao.getLogCount()

    suspend fun queryLogs(limit: Int) = logDao.queryLogs(limit)

    suspend fun insertLog(logInfo: LogInfo) {
        logDao.insert(logInfo)
    }

    suspend fun insertLogs(logInfoList: List<LogInfo>) {
        logDao.insertAll(*logInfoList.toTypedArray())
    }

    /** Drops entries that have gone out. */
    suspend fun deleteLogs(logInfoList: List<LogInfo>) = logDao.deleteAll(logInfoList)

}
