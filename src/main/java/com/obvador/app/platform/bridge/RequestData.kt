/*
 * Carries one HTTP call's url, method, headers, body and optional file-upload fields, parsed from
 * the Dart argument map.
 */
package com.obvador.app.platform.bridge

class RequestData(val url:String,val method:String,val headers:HashMap<String,String>,val body:Any?,
                  val bodyType: String? = null, val filePath: String? = null, val fileName: String? = null) {
    companion object {
        /** A TerraHttp call's arguments as Dart sends them; a missing url, method or header is empty. */
        @JvmStatic
        fun fromMap(args: Any?): RequestData {
            // A non-map argument is treated as an empty map, so every field falls back to empty or
            // null.
            val map = args as? Map<*, *> ?: emptyMap<Any, Any>()
            val headers = HashMap<String, String>()
            (map["headers"] as? Map<*, *>)?.forEach { (k, v) -> if (k is String && v is String) headers[k] = v }
            return RequestData(map["url"] as? String ?: "", map["method"] as? String ?: "", headers, map["body"],
                map["bodyType"] as? String, map["filePath"] as? String, map["fileName"] as? String)
        }
    }
}
