package com.obvador.app.platform.bridge

/**
 * Carries upload settings across a map boundary: get flattens them into a String-keyed map and
 * fromMap reads one back.
 */
class UploadParams : MapSerializable {

    var url: String = ""
    var type: String = ""
    var fileName: String? = null
    var filePath: String? = null
    var data: Any? = null
    var method: String = ""
    var clientType: String = ""

    /**
     * Null data, fileName and filePath become empty strings, so the map holds no nulls.
     */
    override fun get(): Any {
        val map = HashMap<String, Any>()
        map["url"] = url
        map["method"] = method
        map["type"] = type
        map["data"] = data ?: ""
        map["fileName"] = fileName ?: ""
        map["filePath"] = filePath ?: ""
        map["clientType"] = clientType
        return map
    }

    /**
     * Null or non-map input leaves the fields unchanged. Absent keys reset strings to empty but
     * fileName and filePath to null, and a non-String value throws ClassCastException.
     */
    fun fromMap(map: Any?) {
        if (map != null) {
            if (map is Map<*, *>) {
                url = map["url"] as String? ?: ""
                method = map["method"] as String? ?: ""
                type = map["type"] as String? ?: ""
                data = map["data"]
                fileName = map["fileName"] as String?
                filePath = map["filePath"] as String?
                clientType = map["clientType"] as String? ?: ""
            }
        }
    }
}
