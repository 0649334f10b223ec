/*
 * Has the same (position, item) to binder-class function type as ClassLinkerAdapter. Each invoke
 * throws NullPointerException.
 */
package com.eltator.baseui.multitype

import com.drakeet.multitype.JavaClassLinker
import com.drakeet.multitype.ItemViewBinder

/**
 * Linker that fails on every call.
 */
class ClassLinkerStub(private val classLinker: JavaClassLinker<Any>) :
    (Int, Any) -> Class<out ItemViewBinder<Any, *>> {

    override fun invoke(position: Int, item: Any): Class<out ItemViewBinder<Any, *>> =
        throw NullPointerException()
}
