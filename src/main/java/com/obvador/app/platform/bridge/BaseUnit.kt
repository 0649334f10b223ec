/*
 * getOrder and getMode forward priority and getThreadMode. A unit that does not override
 * getThreadMode gets 0.
 */
package com.obvador.app.platform.bridge

/**
 * An init unit that gives its place as a priority and its mode (ActivityInitHelper's MODE_NOW or
 * MODE_FIRST_ACTIVITY) as a thread mode.
 */
abstract class BaseUnit(appInfo: AppInfo2) : AppInitializer(appInfo) {
    abstract fun priority(): Int

    open fun getThreadMode(): Int = 0

    override fun getOrder() = priority()

    override fun getMode() = getThreadMode()
}
