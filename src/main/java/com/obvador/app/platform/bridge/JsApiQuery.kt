package com.obvador.app.platform.bridge

/** Which JS modules a page asks its host for (by its URL). */
class JsApiQuery(val url: String?)
