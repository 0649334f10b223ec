/*
 * Gives WebViewHost a second name and adds no members of its own.
 */
package com.obvador.app.platform.bridge

interface AppWebViewHost : WebViewHost
