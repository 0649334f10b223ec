package com.eltator.baseui.pagingfragment.model

import androidx.annotation.Keep

/**
 * One page of a paged list reply: its items and how many the whole list holds.
 */
@Keep
class BasePage<T : BaseListItem>(
    var dataList: List<T>? = null,
    var total: Int? = null
)
