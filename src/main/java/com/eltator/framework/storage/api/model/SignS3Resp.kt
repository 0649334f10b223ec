/*
 * Response whose data field holds the signed entry: URL, bucket, region, key and presigned URL.
 */
package com.eltator.framework.storage.api.model

import androidx.annotation.Keep

@Keep
data class SignS3Resp(val data: SignInfo) {
    @Keep
    data class SignInfo(
            val url: String,
            val bucket: String,
            val region: String,
            val key: String,
            val presignedUrl: String)
}
