/*
 * Base class that makes each subclass supply a text label.
 */
package com.obvador.app.platform.bridge

abstract class Labeled {
    abstract fun label(): String
}
