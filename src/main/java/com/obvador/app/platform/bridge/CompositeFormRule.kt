/*
 * A form-rule tree node, where updateValidity sets this node valid when forced or when any
 * CompositeFormRule child is valid, calls onValidityChanged, and then pushes the new value to
 * parent.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.validation.AbstractFormRule

abstract class CompositeFormRule : AbstractFormRule() {
    var parent: CompositeFormRule? = null
    var valid: Boolean = false
    var children: List<AbstractFormRule>? = null

    open fun onValidityChanged(isValid: Boolean) {
        // Do nothing.
    }

    fun updateValidity(forceValid: Boolean) {
        var nestedValid = false
        if (children != null) {
            val nestedStrategies = children!!
                .filterIsInstance<CompositeFormRule>()
            if (nestedStrategies.isNotEmpty()) {
                nestedValid = nestedStrategies.any { it.valid }
            }
        }
        val isValid = forceValid || nestedValid
        // Returning when nothing changed ends the upward pass at the first unchanged node, and a
        // child turning false keeps its parent valid only if another composite child is still
        // valid.
        if (valid == isValid) {
            return
        }
        valid = isValid
        onValidityChanged(isValid)
        parent?.updateValidity(valid)
    }
}
