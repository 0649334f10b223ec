/*
 * Wraps an optional list of extra attachments, where null counts as none.
 */
package com.eltator.oops.crash.data

import androidx.annotation.Keep

@Keep
data class ExtAttachmentInfo(val extAttachments: List<AttachmentInfo>? = null)
