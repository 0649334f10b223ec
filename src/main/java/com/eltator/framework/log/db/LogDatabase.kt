/*
 * Room database holding the single LogInfo table at schema version 1, exposing its DAO.
 */
package com.eltator.framework.log.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.obvador.app.platform.bridge.LogDao

@Database(entities = [LogInfo::class], version = 1, exportSchema = false)
abstract class LogDatabase : RoomDatabase() {

    abstract fun logDao(): LogDao

}
