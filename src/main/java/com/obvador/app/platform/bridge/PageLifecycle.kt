package com.obvador.app.platform.bridge

/**
 * Page contract on top of Adapter: refresh, a visibility listener, and a route-change hook that
 * does nothing by default.
 */
interface PageLifecycle : Adapter {
    fun notifyRouteChanged() {}

    /**
     * 刷新页面
     */
    fun refresh()

    /**
     * 设置可见性变化的监听器
     */
    fun setVisibilityListener(listener: (Boolean) -> Unit)
}
