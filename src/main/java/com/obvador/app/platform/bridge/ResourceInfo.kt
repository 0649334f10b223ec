/*
 * Read-only view of a resource where every property but port may be null and reading url may throw
 * MalformedURLException.
 */
package com.obvador.app.platform.bridge

import java.net.MalformedURLException
import java.net.URL

/**
 * Resource info
 */
interface ResourceInfo {
  @get:Throws(MalformedURLException::class)
  val url: URL?
  val port: Int
  val params: Map<String, String>?
  fun getName(): String?
  val extras: Map<String, String>?
  val timeout: Int?
  val type: String?
  val state: String?
  val id: String?
  val label: String?
}
