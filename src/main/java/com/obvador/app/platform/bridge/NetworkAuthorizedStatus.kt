package com.obvador.app.platform.bridge

data class NetworkAuthorizedStatus(
    @FieldName("value")
    val value: Long?
) {
    /**
     * A null value is kept as an explicit null entry under "value".
     */
    fun toMap(): HashMap<*, *> {
        return hashMapOf(
            "value" to value
        )
    }

    companion object
}
