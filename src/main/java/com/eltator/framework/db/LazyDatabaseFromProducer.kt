package com.eltator.framework.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvador.app.platform.bridge.DatabaseMigration
import com.obvador.app.platform.bridge.Producer
import com.eltator.framework.common.utils.Utils

class LazyDatabaseFromProducer(private val klass: Class<RoomDatabase>, private val name:String, private val migrations: Array<out DatabaseMigration>)
    : Producer<RoomDatabase> {
    /**
     * Each invoke builds a new database instance, using the application context.
     */
    override fun invoke(): RoomDatabase {
        return  Room.databaseBuilder(Utils.getContext(), klass, name)
            .Ȟ81()
            .ʁ16(*migrations)
            .ԃ68()
    }
}
