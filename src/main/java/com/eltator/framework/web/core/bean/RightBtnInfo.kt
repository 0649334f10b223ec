/*
 * Mutable holder defaulting to not hidden, enabled, empty title and id -1.
 */
package com.eltator.framework.web.core.bean

import androidx.annotation.Keep

@Keep
class RightBtnInfo {
    var hidden: Boolean = false
    var title: String = ""
    var id: Int = -1
    var enabled: Boolean = true
}
