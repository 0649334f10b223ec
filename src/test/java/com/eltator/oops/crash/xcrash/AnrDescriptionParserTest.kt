/*
 * Checks AnrDescriptionParser.parse: with a "main" thread header it keeps the trace from that
 * header on, and otherwise it keeps the first 50 lines, each newline-terminated.
 */
package com.eltator.oops.crash.xcrash

import org.junit.Assert.assertEquals
import org.junit.Test

class AnrDescriptionParserTest {

    @Test
    fun describesAnrFromMainThreadHeaderOrElseFromTraceStart() {
        val trace = "----- pid 42 at 2026-01-01 -----\nCmd line: com.eltator.appbuilder\n" +
                "\"main\" prio=5 tid=1 Blocked\n  at com.eltator.Foo.bar(Foo.kt:1)\n"
        assertEquals("\"main\" prio=5 tid=1 Blocked\n  at com.eltator.Foo.bar(Foo.kt:1)\n", AnrDescriptionParser.parse(trace))

        val noMain = (1..60).joinToString("\n") { "line $it" }
        // Of 60 lines, 51 to 60 are dropped.
        assertEquals((1..50).joinToString("") { "line $it\n" }, AnrDescriptionParser.parse(noMain))
    }
}
