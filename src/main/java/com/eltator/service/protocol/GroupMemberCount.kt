/*
 * One group's count, plus GroupMemberCountResp, the Response that carries it; @Keep stops
 * shrinking from renaming them.
 */
package com.eltator.service.protocol

import androidx.annotation.Keep

/**
 * The member count of one group.
 */
@Keep
data class GroupMemberCount(
    val group: String,
    val count: Long,
)

@Keep
class GroupMemberCountResp : Response<GroupMemberCount>()
