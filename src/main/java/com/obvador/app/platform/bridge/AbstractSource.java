/*
 * Declares an empty abstract base type with no fields or methods to inherit.
 */
package com.obvador.app.platform.bridge;

public abstract class AbstractSource {}
