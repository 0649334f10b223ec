/*
 * Empty marker interface with no members, so implementing it adds no behavior.
 */
package com.obvador.app.platform.bridge;

public interface ClientMarker {
}
