/*
 * Declares an empty public interface that types can implement as a tag.
 */
package com.obvador.app.platform.bridge

public interface Marker
