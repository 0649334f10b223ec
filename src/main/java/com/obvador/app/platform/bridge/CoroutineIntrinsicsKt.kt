package com.obvador.app.platform.bridge

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Returns the marker of a suspended coroutine call
fun suspendedMarker(): Any = COROUTINE_SUSPENDED
