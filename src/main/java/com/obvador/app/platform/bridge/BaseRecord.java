/*
 * Declares an empty, instantiable class that carries no state or behaviour.
 */
package com.obvador.app.platform.bridge;

public class BaseRecord {}
