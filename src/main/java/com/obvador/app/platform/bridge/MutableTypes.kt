/*
 * Ordered registry of item types, where lookup prefers an exact class match, then the first
 * registered supertype, and otherwise returns -1.
 */
package com.obvador.app.platform.bridge

import com.drakeet.multitype.Type

internal open class MutableTypes(
    val baseViewType: Int = 0,
    open val types: MutableList<Type<*>> = ArrayList(baseViewType),
) : TypeRegistry {

    @Suppress("UNCHECKED_CAST")
    override fun <T> getType(index: Int): Type<T> = types[index] as Type<T>

    override fun getClassIndex(clazz: Class<*>): Int {
        var res = types.indexOfFirst { it.clazz == clazz }
        if (res != -1) return res

        res = -1
        var key = 0
        for (it in types) {
            // Registration order breaks ties, so the earliest assignable type wins.
            if (it.clazz.isAssignableFrom(clazz)) {
                res = key
                break
            }

            ++key
        }

        return res
    }
}
