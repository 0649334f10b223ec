package com.eltator.framework.common.validation

import com.obvador.app.platform.bridge.SingleToastUtil

abstract class AbstractFormRule {

    /**
     * For those rules that should be validated only under certain condition.
     * Returning false means skipping it!
     */
    var condition: (suspend () -> Boolean)? = null

    /**
     * Returns the error message if the check fails. Returns null otherwise.
     */
    var errorMessage: (suspend () -> CharSequence?)? = null

    abstract val onCheck:suspend () -> Boolean

    open suspend fun execute(): Boolean{
        // Only an explicit false skips the rule; a null condition means it always applies.
        if (condition?.invoke() == false) return true
        if (onCheck.invoke()) return true
        // A null or empty message shows no toast, but the rule still fails.
        errorMessage?.invoke()
            ?.ifEmpty { null }
            ?.let { SingleToastUtil.showCenteredToast(it) }
        return false
    }
}
