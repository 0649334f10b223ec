/*
 * Shared Room writes for one entity type, each taking any number of rows in one call. Room's
 * default conflict strategy is ABORT, so insert behaves like insertAbort, while insertIgnore skips
 * conflicting rows.
 */
package com.obvador.app.platform.bridge

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/** The writes that a Room DAO of [T] shares; the `*Async` helpers of `framework/db/dao` defer them. */
interface GeneralAsyncDao<T> {
    @Insert
    fun insert(vararg items: T)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAbort(vararg items: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnore(vararg items: T)

    @Update
    fun update(vararg items: T)

    @Delete
    fun delete(vararg items: T)
}
