package com.eltator.baseui.pagingfragment.model

/**
 * An item of a paged list screen.
 */
interface BaseListItem
