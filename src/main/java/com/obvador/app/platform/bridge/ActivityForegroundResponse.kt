/*
 * Gson-mapped response holding one nullable Boolean under the JSON key "value", with value-based
 * equality and conversion to a map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

import java.util.HashMap

class ActivityForegroundResponse(
  @SerializedName("value") private val value: Boolean?,
) {

  override fun equals(other: Any?) = this === other || (other is ActivityForegroundResponse && value == other.value)

  /**
   * A null value hashes to 0.
   */
  override fun hashCode() = value?.hashCode() ?: 0

  override fun toString() = "ActivityForegroundRes(value=$value)"

  fun toMap(): HashMap<*, *> {
    return hashMapOf(
      "value" to value,
    )
  }

  companion object
}
