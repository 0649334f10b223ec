/*
 * Each invoke builds a separate Room database instance of klass named name, using the context from
 * Utils.getContext.
 */
package com.eltator.framework.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.obvador.app.platform.bridge.Producer
import com.eltator.framework.common.utils.Utils

class LazyDatabaseFromProducer(private val klass: Class<RoomDatabase>, private val name:String, private val migrations: Array<out Migration>)
    : Producer<RoomDatabase> {
    override fun invoke(): RoomDatabase {
        return  Room.databaseBuilder(Utils.getContext(), klass, name)
            .fallbackToDestructiveMigration()
            .addMigrations(*migrations)
            .build()
    }
}
