/*
 * Wraps CompositeFormRule's check of its children with a required switch and a result hook, and
 * rules reads the same children.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.validation.AbstractFormRule

/**
 * Rules checked together: its [children]. A group that is not [required] passes without a check,
 * and every result of a check reaches [onCheckResult].
 */
abstract class FormRuleGroup : CompositeFormRule() {
    var required = true

    val rules: List<AbstractFormRule>?
        get() = children

    open fun onCheckResult(result: Boolean) {}

    override suspend fun execute(): Boolean {
        // With required false the children are never checked, yet onCheckResult still runs, with
        // true.
        val result = !required || super.execute()
        onCheckResult(result)
        return result
    }
}
