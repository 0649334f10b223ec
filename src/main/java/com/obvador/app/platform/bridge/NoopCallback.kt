/*
 * Implements ActivityCallback without overriding any member.
 */
package com.obvador.app.platform.bridge

class NoopCallback : ActivityCallback
