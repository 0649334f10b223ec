package com.obvador.app.platform.bridge

import androidx.annotation.RequiresPermission

abstract class TopicsManager {
  /**
   * Asynchronously fetches topics.
   *
   * @param request used by the call to get topics.
   */
  @RequiresPermission("android.permission.ACCESS_ADSERVICES_TOPICS")
  abstract suspend fun getTopics(
    request: GetTopicsRequest
  ): TopicList

  /**
   * An empty companion still allows companion extension functions on TopicsManager.
   */
  companion object

}
