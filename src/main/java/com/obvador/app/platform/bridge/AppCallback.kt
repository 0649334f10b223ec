package com.obvador.app.platform.bridge

/**
 * The terra container's hold on the app, made once by ProcessLifecycleHolder.init.
 */
interface AppCallback
