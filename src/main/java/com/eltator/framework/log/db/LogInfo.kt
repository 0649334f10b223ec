/*
 * Room row for one log entry, holding the message, level, tag, call site, thread name and
 * timestamp. Room assigns logId on insert when it is null.
 */
package com.eltator.framework.log.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvador.app.platform.bridge.SizeCalculator

@Keep
@Entity
data class LogInfo(
    @PrimaryKey(autoGenerate = true)
    var logId: Long?,
    @ColumnInfo(name = "time")
    val time: String,
    @ColumnInfo(name = "data")
    val text: String,
    @ColumnInfo(name = "level")
    val level: String,
    @ColumnInfo(name = "tag")
    val tag: String,
    @ColumnInfo(name = "method")
    var method: String,
    @ColumnInfo(name = "line")
    var line: Int,
    @ColumnInfo(name = "thread")
    var thread: String,
    @ColumnInfo(name = "file")
    var file: String
) {
    fun getLogInfoSize(): Int {
        var length = 0
        // Sums a fixed 12 with SizeCalculator.size of each of the seven string fields. The numeric
        // fields logId and line add nothing beyond that constant.
        length += 12
        length += SizeCalculator.size(text)
        length += SizeCalculator.size(file)
        length += SizeCalculator.size(tag)
        length += SizeCalculator.size(level)
        length += SizeCalculator.size(method)
        length += SizeCalculator.size(thread)
        length += SizeCalculator.size(time)
        return length
    }
}
