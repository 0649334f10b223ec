/*
 * Contract for a suspending search that returns an index into an array.
 */
package com.obvador.app.platform.bridge

interface ArrayIndexFinder<T> {
    suspend fun findIndex(array: Array<T>): Int
}
