/*
 * Crash categories; Gson reads and writes each one under its lowercase name, such as Anr as "anr".
 */
package com.eltator.oops.crash

import com.google.gson.annotations.SerializedName


enum class CrashType {
    @SerializedName("java")
    Java,

    @SerializedName("native")
    Native,

    @SerializedName("anr")
    Anr,

    @SerializedName("other")
    Other,

    @SerializedName("custom")
    Custom
}
