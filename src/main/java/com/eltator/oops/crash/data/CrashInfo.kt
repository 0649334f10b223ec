package com.eltator.oops.crash.data

import androidx.annotation.Keep

/**
 * The record that goes to the crash server: the crash's emergency info and the files of its
 * attachments, as they lie in the storage.
 */
@Keep
data class CrashInfo(
    val emergencyInfo: EmergencyInfo,
    val attachments: List<UploadedFile>,
)
