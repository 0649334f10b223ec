package com.eltator.oops.crash.data

import java.text.SimpleDateFormat
import java.util.Locale

/** The local time of a crash report; a new formatter each time, as SimpleDateFormat is not thread-safe. */
internal val timeFormatter: SimpleDateFormat
    get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US)
