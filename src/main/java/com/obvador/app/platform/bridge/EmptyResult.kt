/*
 * Generic ResultMarker type that has no state or members of its own.
 */
package com.obvador.app.platform.bridge

class EmptyResult<T> : ResultMarker
