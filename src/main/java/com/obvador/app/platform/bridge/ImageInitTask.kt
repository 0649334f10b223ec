/*
 * An app initializer with order 1 and mode 0 whose only work is calling
 * FrescoInitializer.initialize().
 */
package com.obvador.app.platform.bridge

/**
 * Makes sure the image pipeline runs: the Application starts Fresco, and a start that failed is
 * tried again here.
 */
class ImageInitTask(appInfo: AppInfo2) : AppInitializer(appInfo) {
    override fun getOrder() = 1

    override fun getMode() = 0

    override fun init() {
        FrescoInitializer.initialize()
    }
}
