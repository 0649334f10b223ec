package com.qualeren.push.core.model

/** The body of a push server call: the data, encrypted with the app's public key, and the appkey that names the key. */
class RequestModel {
    var data: String = ""
    var appkey: String = ""
}
