/*
 * Every public call, whatever its alias, ends in the private write. write filters by minLevel,
 * builds the text once, prints it to Logcat, then hands it to a synchronized append while a
 * directory is set. Logger instances carry only a tag, and the static shortcuts use one instance
 * with the default tag.
 */
package com.obvador.app.platform.bridge

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's logging facade: tagged loggers and static shortcuts, both written to Logcat and, while
 * [logDirectory] is set, appended to that day's log file there (`app_yyyyMMdd.xlog`, one line
 * each), which feedback collects. A message with arguments is formatted with [String.format].
 */
object DebugLogger {
    private const val DEFAULT_TAG = "Stalar"

    /** The lowest Log priority that is written. */
    @Volatile
    var minLevel = Log.VERBOSE

    @Volatile
    var logDirectory: File? = null

    /**
     * Writes every line under its [tag].
     */
    class Logger(val tag: String) {
        /**
         * d/debug, i/info/log, w/warn and e/error are aliases of one another; the groups differ
         * only in priority.
         */
        fun d(msg: String?, vararg args: Any?) = write(Log.DEBUG, tag, null, msg, args)
        fun debug(msg: String?, vararg args: Any?) = write(Log.DEBUG, tag, null, msg, args)
        fun log(msg: String?, vararg args: Any?) = write(Log.INFO, tag, null, msg, args)
        fun i(msg: String?, vararg args: Any?) = write(Log.INFO, tag, null, msg, args)
        fun info(msg: String?, vararg args: Any?) = write(Log.INFO, tag, null, msg, args)
        fun w(msg: String?, vararg args: Any?) = write(Log.WARN, tag, null, msg, args)
        fun warn(msg: String?, vararg args: Any?) = write(Log.WARN, tag, null, msg, args)
        fun e(msg: String?, vararg args: Any?) = write(Log.ERROR, tag, null, msg, args)
        fun error(msg: String?, vararg args: Any?) = write(Log.ERROR, tag, null, msg, args)
        fun e(t: Throwable?, msg: String?, vararg args: Any?) = write(Log.ERROR, tag, t, msg, args)
        fun error(t: Throwable?, msg: String?, vararg args: Any?) = write(Log.ERROR, tag, t, msg, args)
    }

    private val default = Logger(DEFAULT_TAG)

    @JvmStatic fun tag(tag: String) = Logger(tag)
    @JvmStatic fun withTag(tag: String) = Logger(tag)
    @JvmStatic fun forTag(tag: String) = Logger(tag)
    @JvmStatic fun logger(tag: String) = Logger(tag)
    @JvmStatic fun getLogger(tag: String) = Logger(tag)
    @JvmStatic fun create(tag: String) = Logger(tag)
    @JvmStatic fun tagged(tag: String) = Logger(tag)
    @JvmStatic fun my(tag: String) = Logger(tag)

    /**
     * JvmStatic lets Java call these on DebugLogger directly, and the spread operator passes the
     * varargs on unchanged.
     */
    @JvmStatic fun d(msg: String?, vararg args: Any?) = default.d(msg, *args)
    @JvmStatic fun debug(msg: String?, vararg args: Any?) = default.debug(msg, *args)
    @JvmStatic fun log(msg: String?, vararg args: Any?) = default.log(msg, *args)
    @JvmStatic fun i(msg: String?, vararg args: Any?) = default.i(msg, *args)
    @JvmStatic fun info(msg: String?, vararg args: Any?) = default.info(msg, *args)
    @JvmStatic fun w(msg: String?, vararg args: Any?) = default.w(msg, *args)
    @JvmStatic fun warn(msg: String?, vararg args: Any?) = default.warn(msg, *args)
    @JvmStatic fun e(msg: String?, vararg args: Any?) = default.e(msg, *args)
    @JvmStatic fun e(t: Throwable?, msg: String?, vararg args: Any?) = default.e(t, msg, *args)
    @JvmStatic fun error(msg: String?, vararg args: Any?) = default.error(msg, *args)
    @JvmStatic fun error(t: Throwable?, msg: String?, vararg args: Any?) = default.error(t, msg, *args)
    @JvmStatic fun logError(msg: String?, vararg args: Any?) = default.error(msg, *args)
    @JvmStatic fun logError(t: Throwable?, msg: String?, vararg args: Any?) = default.error(t, msg, *args)
    /**
     * JvmOverloads adds a one-argument form for Java. Without a message, the text is an empty line
     * followed by the stack trace.
     */
    @JvmStatic @JvmOverloads fun logException(t: Throwable?, msg: String? = null) = default.error(t, msg)

    private fun write(priority: Int, tag: String, t: Throwable?, msg: String?, args: Array<out Any?>) {
        // Example: with minLevel set to Log.INFO (4), a Log.DEBUG (3) line returns here before any
        // formatting.
        if (priority < minLevel) return
        // With no arguments the message is kept as it stands, even with a literal % in it. With
        // arguments it must be a valid format string, or String.format throws out of the log call.
        var text = if (msg != null && args.isNotEmpty()) String.format(msg, *args) else msg.orEmpty()
        if (t != null) text += "\n" + Log.getStackTraceString(t)
        Log.println(priority, tag, text)
        logDirectory?.let { append(it, priority, tag, text) }
    }

    /**
     * These formatters are shared and not thread-safe, so they are used only inside the
     * synchronized append.
     */
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @Synchronized
    private fun append(dir: File, priority: Int, tag: String, text: String) {
        val now = Date()
        // Failures to create the directory or to write are swallowed, so file trouble never
        // reaches the caller.
        runCatching {
            dir.mkdirs()
            // There is one file per day, named from the write time. The level letter is indexed by
            // priority minus 2: Log.WARN (5) gives index 3, "W", and priorities outside 2 to 7 are
            // clamped to the ends.
            File(dir, "app_${dayFormat.format(now)}.xlog")
                .appendText("${timeFormat.format(now)} ${"VDIWEA"[(priority - 2).coerceIn(0, 5)]}/$tag: $text\n")
        }
    }
}

/** A tagged logger, as [DebugLogger.getLogger]. */
fun getLogger(tag: String) = DebugLogger.getLogger(tag)
