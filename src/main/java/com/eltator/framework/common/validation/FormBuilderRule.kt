package com.eltator.framework.common.validation

import com.obvador.app.platform.bridge.FormRuleGroup

open class FormBuilderRule : FormRuleGroup() {

    // Passes when there are no child rules or every child rule passes
    override val onCheck: suspend () -> Boolean = { rules?.all { it.execute() } ?: true }
}
