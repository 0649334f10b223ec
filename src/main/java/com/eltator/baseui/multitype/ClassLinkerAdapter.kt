package com.eltator.baseui.multitype

import com.drakeet.multitype.ItemViewBinder
import kotlin.reflect.KClass

/**
 * Adapts a linker returning a [KClass] to one returning the matching Java [Class].
 */
class ClassLinkerAdapter(private val classLinker: (Int, Any) -> KClass<out ItemViewBinder<Any, *>>) :
    (Int, Any) -> Class<out ItemViewBinder<Any, *>> {

    /**
     * Position and item pass through unchanged, and any exception from classLinker propagates.
     */
    override fun invoke(position: Int, item: Any): Class<out ItemViewBinder<Any, *>> =
        classLinker(position, item).java
}
