/*
 * Equality and hashing use only name, so keys of different subclasses that share a name match in
 * maps. EventKey.Value's name is the literal $value; the backslash escapes Kotlin's string
 * template.
 */
package com.obvador.app.platform.bridge

/** A key of a [ParamBag] (Klaviyo's Keyword): the same name is the same key. */
abstract class ParamKey(val name: String) {
    override fun toString(): String = name

    override fun equals(other: Any?): Boolean = other is ParamKey && other.name == name

    override fun hashCode(): Int = name.hashCode()
}

/** An event's metric (Klaviyo's EventMetric). */
abstract class EventBase(name: String) : ParamKey(name)

/** A key of an event's properties (Klaviyo's EventKey): its value, or a property by name. */
sealed class EventKey(name: String) : ParamKey(name) {
    object Value : EventKey("\$value")

    class Named(name: String) : EventKey(name)
}
