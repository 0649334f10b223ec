/*
 * Push action, named test by default, that only logs a fixed message.
 */
package com.obvador.app.platform.bridge

class TestPushActionHandler(override val name: String = "test") : IPushAction {
    override fun execute(pushId: String, action: String) {
        DebugLogger.tag("TestPushAction").info("跨moudle测试")
    }
}
