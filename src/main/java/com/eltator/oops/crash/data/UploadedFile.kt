package com.eltator.oops.crash.data

import androidx.annotation.Keep

/**
 * An attachment as it lies in the storage; every field is empty when it could not be found.
 */
@Keep
data class UploadedFile(
    val fileName: String = "",
    val url: String = "",
    val bucket: String = "",
    val region: String = "",
    val key: String = "",
)
