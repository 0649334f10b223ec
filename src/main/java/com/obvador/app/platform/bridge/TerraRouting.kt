package com.obvador.app.platform.bridge

object TerraRouting {
    fun createFragmentAdapter(holder: ProcessLifecycleHolder.Companion) = TerraFragmentAdapter(holder)
}
