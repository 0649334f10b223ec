package com.eltator.imsocket.remote.task.auth

import androidx.annotation.Keep

/**
 * The signed-in user that the long link is bound to, with the shop's customer token that proves
 * it; sent as JSON.
 */
@Keep
data class UserBindWithTokenInfo(val uid: String?, val token: String)
