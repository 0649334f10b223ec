package com.obvador.app.platform.bridge

data class BuildType(
    @JsonName("isStable")
    val isStable: Boolean?,
    @JsonName("isAlpha")
    val isAlpha: Boolean?,
    @JsonName("isInner")
    val isInner: Boolean?,
    @JsonName("isDebug")
    val isDebug: Boolean?
) {
    /**
     * The keys match the JsonName values, and null flags are kept as null entries.
     */
    fun toMap(): HashMap<*, *> = hashMapOf(
        "isStable" to isStable,
        "isAlpha" to isAlpha,
        "isInner" to isInner,
        "isDebug" to isDebug
    )

    companion object {
    }
}
