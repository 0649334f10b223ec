/*
 * Declares an empty final class that cannot be subclassed and holds nothing.
 */
package com.obvador.app.platform.bridge;

public final class ConstantHolder {}
