/*
 * Predicate that matches a multitype Type whose class equals the given class exactly, so
 * subclasses do not match.
 */
package com.eltator.baseui.multitype

import com.drakeet.multitype.Type

class MutableTypesUnregisterPredicate(private val clazz: Class<*>) : (Type<*>) -> Boolean {

    override fun invoke(item: Type<*>): Boolean = item.clazz == clazz

}
