package com.obvador.app.platform.bridge

/**
 * Represents a delegated property.
 *
 * @param V the type of the property value.
 */
public interface DelegatedProperty<V> : PropertyAccessor2<V>, ActionListener<V> {
    /**
     * Returns the delegate instance of this property.
     */
    public val delegate: Any

    /**
     * Represents the getter of the delegated property.
     */
    public interface Getter<V> : PropertyAccessor2.Getter<V>, ActionListener<V>

    /**
     * Returns the getter of the delegated property.
     */
    public val getter: Getter<V>
}
