package com.obvador.app.platform.bridge

/**
 * A plain holder for url, method, headers and body, with no validation of any field.
 */
class RequestData(val url:String,val method:String,val headers:HashMap<String,String>,val body:String) {
}
