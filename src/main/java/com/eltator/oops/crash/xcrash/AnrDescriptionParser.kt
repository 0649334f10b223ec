/*
 * Pulls a short description from ANR trace text, preferring the main thread's header line.
 */
package com.eltator.oops.crash.xcrash

import com.eltator.oops.crash.ext.readCountLines
import java.io.StringReader

internal object AnrDescriptionParser {

    fun parse(traceContent: String): String {
        val line = 50
        // The first pass keeps only lines containing main, tid= and prio=, with 50 passed as the
        // count.
        val readerBez = StringReader(traceContent).readCountLines(line) {
            // main thread
            // 这里只需要加载 main 这一行的具体的内容，如果为空，再走后续逻辑，也就是输入部分关键 ANR 的相关信息
            // 例如：
            // main" prio=10"tid=1 Blocked

            it.contains("main") &&
                    it.contains("tid=") &&
                    it.contains("prio=")
        }.ifEmpty {
            // A new reader is needed because the first one is already consumed; this pass reads
            // without a filter.
            StringReader(traceContent).readCountLines(line)
        }

        return readerBez.toString()
    }

}
