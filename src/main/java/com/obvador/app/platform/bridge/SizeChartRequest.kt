/*
 * Carries a product id and attribute name for a size chart request, with keys matching the map
 * form.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

public data class SizeChartRequest(
  @SerializedName("productId")
  val productId: String?,
  @SerializedName("attrName")
  val attrName: String?,
) {

  public override fun toString(): String = "GetSizeChartReq(productId=$productId, attrName=$attrName)"

  /**
   * Null fields stay in the map as null values.
   */
  public fun toMap(): HashMap<*, *> = hashMapOf("productId" to productId, "attrName" to attrName)

  public companion object
}
