/*
 * Holds a FormBuilderRule, a new default one unless one is passed in, and lets callers set its
 * required flag.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.validation.FormBuilderRule

open class FormBuilderRuleWrapper(thisRule: FormBuilderRule = FormBuilderRule()) {
    val rule: FormBuilderRule = thisRule

    fun setRequired(required: Boolean) {
        this.rule.required = required
    }
}
