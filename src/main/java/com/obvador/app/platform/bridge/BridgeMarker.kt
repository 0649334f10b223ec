package com.obvador.app.platform.bridge

/**
 * 标记接口
 */
interface BridgeMarker
