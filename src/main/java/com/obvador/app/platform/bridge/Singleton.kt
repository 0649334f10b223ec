/*
 * A stateless object with exactly one instance and no members.
 */
package com.obvador.app.platform.bridge

object Singleton
