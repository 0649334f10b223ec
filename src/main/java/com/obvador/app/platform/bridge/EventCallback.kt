/*
 * Callback that receives a report made of an integer event id, a title and content.
 */
package com.obvador.app.platform.bridge

interface EventCallback {
    fun onReport(eventId:Int,title:String?,content:String?)
}
