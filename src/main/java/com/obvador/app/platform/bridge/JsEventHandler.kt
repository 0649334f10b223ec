package com.obvador.app.platform.bridge

/**
 * The extras map holds string keys and values only. eventData is passed as a raw string.
 */
interface JsEventHandler : Adapter {

    /**
     * @param eventName 事件名称
     * @param eventData 事件数据
     * @param extras 额外数据，key-value 字符串
     */
    fun dispatchEvent(eventName: String, eventData: String, extras: MutableMap<String, String>)
}
