package com.eltator.baseui.multitype

import com.obvador.app.platform.bridge.TypeEntry

class MutableTypesUnregisterPredicate(private val clazz: Class<*>) : (TypeEntry<*>) -> Boolean {

    /**
     * Only an exact class match counts; subclasses of clazz are kept.
     */
    override fun invoke(item: TypeEntry<*>): Boolean = item.type == clazz

}
