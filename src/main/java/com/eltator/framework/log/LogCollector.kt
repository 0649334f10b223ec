/*
 * Gathers .xlog files from the SDK log directory into one zip and reports the outcome through
 * suspend callbacks. collect() orders the files newest first and filters them through the
 * CollectRules. Every rule then consumes each kept file, so size budgets shrink, and zipFiles
 * packs the list. Rules keep state, so reusing a BySizeCollector carries its spent budget into the
 * next call.
 */
package com.eltator.framework.log

import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.SdkInitializer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * xlog的压缩日志生成zip，位于日志目录下的feedback_log_${date}.zip
 * 调用collect()会返回zip的文件路径，feedback_log_${date}.zip只会保留当前的一份
 * 如果没有压缩包生成，会回调onError()
 *
 */
class LogCollector {

    companion object

    /**
     * CollectRule 用于约束collector要收集什么样的日志
     */
    interface CollectRule {
        /**
         * 构造collector时会按照用户指定的order遍历这些collectors
         * 用于询问守护者是否应该收集这个日志
         * file: 日志文件对象
         * return: 是否应该收集这个日志
         */
        fun accept(file: File): Boolean

        /**
         * collect()会循环遍历所有rules，用于通知守护者收集了这份日志，因此需要消耗该守护者对于日志大小的限制
         */
        fun consume(file: File) {}
    }

    /**
     * 按最大体积收集日志
     *
     * 武断地以xlog的压缩比为0.368计算压缩文件的最大体积
     *    BySizeCollector(10).apply {
     *      accept(xlog1) // true
     *      consume(xlog1)
     *
     *      accept(xlog2) // true
     *      consume(xlog2)
     *    }
     *    @param  limit 以体积为单位，单位为：byte
     */
    class BySizeCollector(
        private val limit: Long
    ) : CollectRule {
        /**
         * Estimated compressed bytes still allowed. This starts at limit and can go negative,
         * because consume subtracts with no floor.
         */
        private var remaining: Long = limit

        override fun toString(): String {
            return "BySizeCollector(${limit},${remaining})"
        }

        /**
         * Accepts while any budget is left, so the file that crosses the limit is still taken.
         * Example: with limit 1000, a 2000-byte file counts as 736 and is accepted, leaving 264. A
         * 1000-byte file (368) is then also accepted, leaving -104. After that, nothing passes.
         */
        override fun accept(file: File): Boolean {
            return remaining > 0 || remaining - file.compressedSize() >= 0
        }

        override fun consume(file: File) {
            // The Double estimate is truncated toward zero, so a 100-byte file costs 36, not 36.8.
            remaining -= file.compressedSize().toLong()
        }

        private fun File.compressedSize(): Double = this.length() * 0.368
    }

    /**
     * 按指定时间段收集日志
     */
    class ByTimeCollector(
        private val startTime: Long,
        private val endTime: Long
    ) : CollectRule {

        override fun toString(): String {
            return "ByTimeCollector($startTime,$endTime)"
        }

        override fun accept(file: File): Boolean {
            return runCatching {
                // Takes the first run of eight digits in the name and parses it as yyyyMMdd at
                // midnight in the default time zone. It then checks that value against the
                // inclusive startTime..endTime range.
                Regex("\\d{4}\\d{2}\\d{2}").find(file.name)!!
                    .groupValues[0]
                    .let { SimpleDateFormat("yyyyMMdd").parse(it)!!.time }
                    .let { it in startTime..endTime }
            }
                .onFailure {
                    // A name with no eight-digit run, or one that fails to parse, is logged and
                    // rejected.
                    DebugLogger.logger("LogCollector").warn("parse file name err, $it")
                }
                .getOrElse { false }
        }
    }

    /**
     * 收集指定的日志
     */
    suspend fun collect(
        rules: Array<CollectRule>,
        exactMatch: Boolean = true,
        onError: suspend (status: Int, e: Throwable) -> Unit = { _, _ -> },
        onSuccess: suspend (zipFileName: String) -> Unit
    ) {
        /* 设置可写入模式 */
        SdkInitializer.enableLog(true)

        val logDir = File(SdkInitializer.config.logDirectory)
        // Status -2 when the path is missing, unreadable or not a directory.
        if (!logDir.exists() || !logDir.canRead() || !logDir.isDirectory) {
            DebugLogger.logger("LogCollector")
                .warn("log dir not exist")
            return onError(-2, IllegalStateException("log dir not exist"))
        }

        val files = logDir.listFiles()
        if (files.isNullOrEmpty()) {
            DebugLogger.logger("LogCollector")
                .warn("log dir is empty")
            return onError(-3, IllegalStateException("log dir is empty"))
        }

        val collectFiles = mutableListOf<File>()
        // Only plain .xlog files count, so an earlier feedback zip is skipped. The newest
        // lastModified comes first, so a size budget favours recent logs.
        files
            .filter { !it.isDirectory && it.name.endsWith(".xlog") }
            .sortedWith { p0, p1 -> p1.lastModified().compareTo(p0.lastModified()) }
            .forEach {
                // 判断文件是否符合指定规则
                var badRule: CollectRule? = null
                // Exact mode skips a file if any rule rejects it. Because any stops at the first
                // rejection, later rules are not asked, and badRule names the rejecting rule. With
                // no rules, every file is kept.
                val ignore = if (exactMatch) rules.any { rule ->
                    !rule.accept(it).also { matched -> if (!matched) badRule = rule } // 是否被某个规则拒绝
                } else {
                    // Loose mode skips a file only if no rule accepts it. With an empty rule
                    // array, every file is skipped, which ends in status -1.
                    !rules.any { rule ->
                        rule.accept(it).also { matched -> if (!matched) badRule = rule } // 是否被至少一个规则接受
                    }
                }
                if (ignore) { // 被排除收集
                    DebugLogger.logger("LogCollector")
                        .warn("ignore file: ${it.name} because $badRule")
                    return@forEach
                }

                // 通知守护者被收集
                rules.forEach { rule ->
                    rule.consume(it)
                    // Consume runs on every rule, including rules that rejected the file in loose
                    // mode. The logged toString already reflects this file.
                    DebugLogger.logger("LogCollector")
                        .info("collect file: ${it.name} by $rule")
                }

                collectFiles.add(it)
            }

        if (collectFiles.isEmpty()) {
            DebugLogger.logger("LogCollector")
                .warn("log no match")
            return onError(-1, IllegalStateException("log no match"))
        } else {
            val result = runCatching {
                // The name carries today's date, so a second collect on the same day replaces that
                // day's zip.
                val zFile = File(
                    logDir,
                    "feedback_log_${
                        SimpleDateFormat("yyyyMMdd").format(Date())
                    }.zip"
                )
                zipFiles(collectFiles, zFile)
                zFile.absolutePath
            }
            // onSuccess receives the absolute path. Any exception from zipping becomes status -4.
            result.fold(
                {
                    DebugLogger.logger("LogCollector")
                        .info("logs compressed: $it")
                    onSuccess(it)
                }, {
                    DebugLogger.logger("LogCollector")
                        .warn(it.localizedMessage)
                    onError(-4, it)
                }
            )
        }
    }

    /**
     * Stores each file as one entry named by its bare file name. Exceptions propagate to the
     * runCatching in collect.
     */
    private fun zipFiles(files: List<File>, logFile: File) {
        if (logFile.exists()) {
            logFile.delete()
        }
        logFile.createNewFile()
        val fos = FileOutputStream(logFile)
        val zipOs = ZipOutputStream(fos)
        for (file in files) {
            zipOs.putNextEntry(ZipEntry(file.name))
            val fi = FileInputStream(file)
            val buffer = ByteArray(1024)
            var len = fi.read(buffer)
            while (len > 0) {
                zipOs.write(buffer, 0, len)
                len = fi.read(buffer)
            }
            fi.close()
        }
        // putNextEntry closes the previous entry itself, so only the last entry needs closeEntry.
        zipOs.closeEntry()
        zipOs.close()
        fos.close()
    }
}
