/*
 * Opens HTTP or HTTPS connections chosen by URL scheme and writes request bodies to them as UTF-8.
 */
package com.obvador.app.platform.bridge

import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

object HttpConnector {

    @Throws(IOException::class)
    fun open(url: URL): HttpURLConnection {
        return createConnection(url)
    }

    @Throws(IOException::class)
    fun createConnection(url: URL): HttpURLConnection {
        // Any other scheme throws IOException before a connection is opened.
        return when (url.protocol) {
            "https" -> url.openConnection() as HttpsURLConnection
            "http" -> url.openConnection() as HttpURLConnection
            else -> throw IOException("Invalid URL protocol")
        }
    }

    @Throws(IOException::class)
    fun writeBody(body: String, connection: HttpURLConnection) {
        // Closing the writer via use flushes the buffer and closes the connection's output stream.
        OutputStreamWriter(connection.outputStream, Charsets.UTF_8).buffered().use { os ->
            os.write(body)
        }
    }
}
