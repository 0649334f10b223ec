/*
 * Declares a provider per module method: name identifies it, provide turns Dart's argument into a
 * map-serializable event, and dispose ends it.
 */
package com.obvador.app.platform.bridge

/**
 * Where the app's events of one terra module method come from: Dart calls [name] with its
 * argument [T], and the provider answers with the event [E], which goes back as its map.
 */
interface EventProvider<E : MapSerializable, T> {
    /** The method, `<Module>/<method>`, on the module channel. */
    val name: String

    fun provide(arg: T): E

    fun dispose()
}
