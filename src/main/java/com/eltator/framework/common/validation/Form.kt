package com.eltator.framework.common.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class Form(
    private val rule: CallbackRule,

) {



    class CallbackRule : FormBuilderRule() {

        /**
         * The result of validation can be delivered through this variable.
         * You can call [Form.submit] to initiate a validation.
         * Set it to null if you want to cut the reference.
         */
        var onResult: ((Boolean) -> Unit)? = null

        /**
         * Called when a result is available. Default implementation forwards the result to [onResult].
         */
        override fun onCheckResult(result: Boolean) {
            // Null onResult silently drops the result.
            onResult?.invoke(result)
        }
    }


    fun submit(scope: CoroutineScope, onValidateSuc: () -> Unit) {
        // Validation runs inside the caller's scope; cancelling that scope stops it before
        // onValidateSuc.
        scope.launch {
            // On failure nothing is called here; failures surface only through the rules' toasts
            // or onResult.
            if (rule.execute()) {
                onValidateSuc()
            }
        }
    }
}
