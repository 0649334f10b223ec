/*
 * Singleton marking the active, not-yet-completed state; it prints as "Active".
 */
package com.obvador.app.platform.bridge

internal object ActiveState : NotCompleted {
	override fun toString(): String = "Active"
}
