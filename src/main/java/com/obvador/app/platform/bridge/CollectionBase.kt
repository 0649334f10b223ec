/*
 * Open base class that fixes the element type of u50368 to Any.
 */
package com.obvador.app.platform.bridge

import kotlin.collections.u50368

open class CollectionBase : u50368<Any>()
