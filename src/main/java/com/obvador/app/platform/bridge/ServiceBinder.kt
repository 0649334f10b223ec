/*
 * Contract for binding a service, given a Messenger and a ServiceConnection.
 */
package com.obvador.app.platform.bridge

import android.content.ServiceConnection
import android.os.Messenger

interface ServiceBinder {
    fun bindService(messenger: Messenger, connection: ServiceConnection)
}
