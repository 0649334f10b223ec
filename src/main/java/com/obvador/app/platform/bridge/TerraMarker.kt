/*
 * Marker interface that declares no members.
 */
package com.obvador.app.platform.bridge

interface TerraMarker
