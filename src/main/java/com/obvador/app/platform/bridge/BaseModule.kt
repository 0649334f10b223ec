/*
 * Open base class that inherits FileIoUtils unchanged and adds no members.
 */
package com.obvador.app.platform.bridge

open class BaseModule : FileIoUtils()
