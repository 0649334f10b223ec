/*
 * Holds one paged server reply: a result code, message, trace id and an optional page of list
 * items.
 */
package com.eltator.baseui.pagingfragment.model

import androidx.annotation.Keep

@Keep
class BasePagedResponse<T: BaseListItem>(
    var code: String? = null,
    var msg: String? = null,
    var data: BasePage<T>? = null,
    var traceId: String? = null
) {

    fun isSuccess(): Boolean {
        // Only the exact, case-sensitive code "SUCCESS" counts, so a null code gives false.
        return code == "SUCCESS"
    }
}
