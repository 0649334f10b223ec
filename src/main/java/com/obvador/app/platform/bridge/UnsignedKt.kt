package com.obvador.app.platform.bridge

/**
 * Returns a string representation of the object of the unsigned long type in the decimal numeral system.
 */
public fun Long.toUnsignedString(): String = toUnsignedStringRadix(10)

/**
 * Compares two values of unsigned int type.
 */
public fun compareUnsignedInt(v1: Int, v2: Int): Int = v1.xor(Int.MIN_VALUE).compareTo(v2.xor(Int.MIN_VALUE))

/**
 * Compares two values of unsigned long type.
 */
public fun compareUnsignedLong(v1: Long, v2: Long): Int = v1.xor(Long.MIN_VALUE).compareTo(v2.xor(Long.MIN_VALUE))

/**
 * Converts the given unsigned [Long] number to a [String] representation using the specified [radix].
 */
public fun Long.toUnsignedStringRadix(radix: Int): String {
    if (this >= 0) return this.toString(radix.checkRadix())
    // Unsigned division by radix:
    val quotient = ((this ushr 1) / radix shl 1)
    var rem = this - quotient * radix
    // - Correct for reminder:
    if (rem >= radix) {
        rem -= radix
        return (quotient+1).toString(radix.checkRadix()) + rem.toString(radix.checkRadix())
    }
    return quotient.toString(radix.checkRadix()) + rem.toString(radix.checkRadix())
}
