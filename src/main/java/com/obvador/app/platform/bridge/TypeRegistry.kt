/*
 * Looks up a registered multitype Type by index, and the registered index of a class.
 */
package com.obvador.app.platform.bridge

import com.drakeet.multitype.Type

interface TypeRegistry {

    fun <T> getType(index: Int): Type<T>

    fun getClassIndex(clazz: Class<*>): Int
}
