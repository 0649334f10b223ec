/*
 * Open base class that inherits BaseWidget unchanged and adds no members.
 */
package com.obvador.app.platform.bridge

open class BaseView : BaseWidget()
