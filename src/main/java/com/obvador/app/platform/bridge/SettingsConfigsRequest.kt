/*
 * Holds the settings keys requested over the bridge and rebuilds them from a loosely typed map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

public data class SettingsConfigsRequest(
  @SerializedName("keys")
  val keys: ArrayList<String?>?,
) {

  public override fun toString(): String = "SettingsConfigsReq(keys=$keys)"

  public companion object {
    /**
     * Returns null for a null or empty map; a map without an ArrayList under "keys" gives a
     * request whose keys are null.
     */
    public fun fromMap(map: HashMap<*, *>?): SettingsConfigsRequest? {
      if (map === null || map.isEmpty()) {
        return null
      }
      var keys: ArrayList<String?>? = null
      if (map["keys"] is ArrayList<*>) {
        val cached: ArrayList<*> = map["keys"] as ArrayList<*>
        keys = ArrayList()
        for (item in cached) {
          // Non-string items become null entries, so positions match the source list.
          keys.add(item as? String)
        }
      }
      return SettingsConfigsRequest(
        /* keys = */ keys,
      )
    }
  }
}
