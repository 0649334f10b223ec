/*
 * Open subclass of BaseView that adds no members.
 */
package com.obvador.app.platform.bridge

open class TerraBase : BaseView()
