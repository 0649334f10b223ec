/*
 * Declares an open class with no members, available for subclassing.
 */
package com.obvador.app.platform.bridge

open class StringIndentHelper
