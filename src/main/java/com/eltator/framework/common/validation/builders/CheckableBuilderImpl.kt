/*
 * Exposes the CompoundButton's checked state as a deferred rule, and calls setRequired each time
 * it toggles.
 */
package com.eltator.framework.common.validation.builders

import android.widget.CompoundButton
import com.obvador.app.platform.bridge.FormBuilderRuleWrapper

class CheckableBuilderImpl(private val checkable: CompoundButton) : FormBuilderRuleWrapper() {

    fun isCheck(): suspend () -> Boolean = {
        checkable.isChecked
    }

    init {
        // This state is captured once, so checking and then unchecking calls setRequired(true) and
        // then setRequired(false).
        val oldIsChecked = checkable.isChecked
        checkable.setOnCheckedChangeListener { _, isChecked ->
            setRequired(oldIsChecked != isChecked)
        }
    }
}
