/*
 * Wraps each primitive array type in its matching primitive list type by handing the array to that
 * list class's constructor, with one function per element type.
 */
package com.obvador.app.platform.bridge

fun asByteList(array: ByteArray): ByteList = ByteArrayList(array)

fun asBooleanList(array: BooleanArray): BooleanList = BooleanArrayList(array)

fun asCharList(array: CharArray): CharList = CharArrayList(array)

fun asDoubleList(array: DoubleArray): DoubleList = DoubleArrayList(array)

fun asFloatList(array: FloatArray): FloatList = FloatArrayList(array)

fun asIntList(array: IntArray): IntList = IntArrayList(array)

fun asLongList(array: LongArray): LongList = LongArrayList(array)

fun asShortList(array: ShortArray): ShortList = ShortArrayList(array)
