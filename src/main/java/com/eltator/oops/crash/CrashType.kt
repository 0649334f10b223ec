package com.eltator.oops.crash

import com.obvador.app.platform.bridge.JsonFieldName

enum class CrashType {
    /**
     * These names are the serialized values, so renaming a constant does not change stored or sent
     * crash data.
     */
    @JsonFieldName("java")
    Java,

    @JsonFieldName("native")
    Native,

    @JsonFieldName("anr")
    Anr,

    @JsonFieldName("other")
    Other,

    @JsonFieldName("custom")
    Custom
}
