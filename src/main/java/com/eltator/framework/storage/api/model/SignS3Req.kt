/*
 * Request body holding only the storage key to be signed.
 */
package com.eltator.framework.storage.api.model

import androidx.annotation.Keep

@Keep
data class SignS3Req(val key: String)
