/*
 * Passes long-link status codes through unchanged and turns a code into the message text that
 * LongLinkStatus gives for it.
 */
package com.obvador.app.platform.bridge

/**
 * The long link's connect states: Mars reports them as LongLinkStatus codes.
 */
object ConnectStates {
    fun toConnectState(longLinkStatus: Int) = longLinkStatus

    fun describe(state: Int) = LongLinkStatus(state).statusMessage()
}
