package com.obvador.app.platform.bridge

import java.util.HashMap

internal data class AlwaysFinishActivity(
    @JsonKey("type") val type: Long?,
) {
    fun toMap(): HashMap<String, Any?> = hashMapOf(
        Pair("type", type),
    )

    companion object {
    }
}
