package com.obvador.app.platform.bridge

import android.content.Context

import java.util.concurrent.CountDownLatch

abstract class AppInitializer(val appInfo: AppInfo2) {

  /**
   * With a count of one, a single countDown releases every thread waiting on this initializer.
   */
  val initLatch = CountDownLatch(1)

  /**
   * 分发优先级
   */
  abstract fun getOrder(): Int

  /**
   * 初始化模式
   */
  abstract fun getMode(): Int

  /**
   * Called before app initialization
   */
  open fun onPreInit(context: Context) {
  }

  /**
   * Called after app initialization
   */
  open fun onPostInit(context: Context) {
  }

  /**
   * Called when app initialization done.
   *
   * @param code initialization result code
   */
  open fun onInitResult(code: Int) {
  }

  open fun logInfo(message: String?) {
    // A null message is logged as the text "null" rather than skipped.
    DebugLogger.tag("log-init").info(message.toString())
  }

  open fun logError(message: String?, throwable: Throwable?) {
    DebugLogger.tag("log-init").error(throwable, message)
  }

  abstract fun init()

}
