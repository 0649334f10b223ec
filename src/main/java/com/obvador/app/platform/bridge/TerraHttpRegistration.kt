/*
 * Registers a ClientProfile for TerraHttpModule in TerraRegistry and returns the same builder for
 * chaining.
 */
package com.obvador.app.platform.bridge

import sg.bigo.mobile.android.flutter.terra.module.TerraHttpModule

/**
 * 配置http服务
 */
fun TerraConfig.Builder.addHttpProvider(provider: ClientProfile): TerraConfig.Builder {
    // Registration happens now, not when the builder is built.
    TerraRegistry.register(TerraHttpModule::class.java, provider)
    return this
}
