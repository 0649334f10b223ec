/*
 * Random source that calls ThreadLocalRandom.current() on every use, so each thread gets its own
 * generator instead of sharing one instance. The bounded overrides delegate straight to its range
 * methods, where until is exclusive.
 */
package com.obvador.app.platform.bridge

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomImpl() : BaseRandom() {

    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
