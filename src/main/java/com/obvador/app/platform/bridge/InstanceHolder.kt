/*
 * Declares an empty internal singleton, visible only inside its module.
 */
package com.obvador.app.platform.bridge

internal object InstanceHolder
