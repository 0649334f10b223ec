/*
 * Holds a topics request's SDK name and observation flag, defaulting to empty and false; toString
 * prints both.
 */
package com.obvador.app.platform.bridge

data class GetTopicsRequest(
    val adsSdkName: String = "",
    val shouldRecordObservation: Boolean = false
) {
    override fun toString(): String =
        "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
}
