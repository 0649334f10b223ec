package com.eltator.appbuilder

import com.eltator.localserver.LocalServer

/**
 * The local server that the API statistics of every test's app report to: the statistics SDK takes
 * its host once per process, so each test that starts the app's late units names it first.
 */
object TestServer {
    val server = LocalServer()
    val base: String = server.start().also { System.setProperty("stalar.reportHost", it) }
}
