package com.obvador.app.platform.bridge

/**
 * Gives (a - b) mod c in 0 until c. Reducing each operand first keeps the subtraction within (-c,
 * c), so it can't overflow.
 */
internal fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return positiveIntMod(positiveIntMod(a, c) - positiveIntMod(b, c), c)
}

internal fun differenceModuloLong(a: Long, b: Long, c: Long): Long {
    return positiveLongMod(positiveLongMod(a, c) - positiveLongMod(b, c), c)
}

/**
 * Calculates the final element of a bounded arithmetic progression, i.e. the last element of the progression
 * which is in the range from [start] to [end] in case of a positive [step],
 * or from [end] to [start] in case of a negative step.
 *
 * The given parameters should satisfy the condition:
 * - either `step > 0` and `start <= end`,
 * - or `step < 0` and `start >= end`.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 * @return the final element of the progression
 */
public fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Example: start 1, end 11, step 3 gives (2 - 1) mod 3 = 1, so the last element is 10. If
    // start >= end, end is returned unchanged.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    // Mirror case: start 10, end 1, step -3 gives (10 - 1) mod 3 = 0, so the last element is 1.
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Calculates the final element of a bounded arithmetic progression, i.e. the last element of the progression
 * which is in the range from [start] to [end] in case of a positive [step],
 * or from [end] to [start] in case of a negative step.
 *
 * The given parameters should satisfy the condition:
 * - either `step > 0` and `start <= end`,
 * - or `step < 0` and `start >= end`.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 * @return the final element of the progression
 */
public fun getProgressionLastElement(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else end - differenceModuloLong(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModuloLong(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * For positive b the result lies in 0 until b; for example, -7 % 3 is -1, and adding 3 gives 2.
 */
private fun positiveIntMod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

private fun positiveLongMod(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
