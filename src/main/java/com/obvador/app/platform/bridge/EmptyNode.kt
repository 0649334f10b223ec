/*
 * A single shared instance of GenericBase, constructed with a null argument.
 */
package com.obvador.app.platform.bridge

internal object EmptyNode : GenericBase(null)
