package com.eltator.baseui.multitype

import com.obvador.app.platform.bridge.ClassLinker
import com.obvador.app.platform.bridge.ItemViewBinder

/**
 * Linker that fails on every call.
 */
class ClassLinkerStub(private val classLinker: ClassLinker<Any>) :
    (Int, Any) -> Class<out ItemViewBinder<Any, *>> {

    /**
     * Throws NullPointerException on every call, whatever the position or item.
     */
    override fun invoke(position: Int, item: Any): Class<out ItemViewBinder<Any, *>> =
        throw NullPointerException()
}
