/*
 * Uploads one batch of stored log entries to the feedback server, deletes them locally once the
 * server accepts them, and starts another upload while too many remain.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.ClientInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import com.eltator.framework.feedback.protocol.AutoFeedbackRequest
import com.eltator.framework.http.HttpManager
import com.eltator.framework.log.db.LogDbManager
import retrofit2.HttpException

internal class AutoReportLambda(
  private val manager: FeedbackManager,
  private val body: AutoFeedbackRequest
) {

  suspend operator fun invoke() {
    val httpManager = HttpManager
    // A Gson-backed FeedbackApi is built on every call, on a copy of the shared HttpManager client
    // with the default ClientInterceptor added.
    val api = httpManager.httpClient
      .newBuilder()
      .addInterceptor(ClientInterceptor.getDefault())
      .build()
      .let {
        httpManager.newRetrofit(okHttpClient = it, converterFactory = GsonConverterFactory.create())
          .create(FeedbackApi::class.java)
      }

    val url = manager.baseUrl + "/log/batch"
    val response = api.uploadBatch(url, body)
    // On failure the entries stay in the database for a later upload.
    if (!response.isSuccessful) {
      DebugLogger.logger("FeedbackManager").error("auto report error: ${HttpException(response)}")
      return
    }
    DebugLogger.logger("FeedbackManager").info("auto report success, response: ${response.body()?.string()}")

    // The sent entries are dropped once the server has accepted the batch.
    LogDbManager.deleteLogs(body.logs)


    val size = LogDbManager.getLogCount()
    // For example, 600 entries remaining against a maxLogCount of 500 starts another upload round.
    if (size > manager.config.reportConfig.maxLogCount) {
      manager.execUploadTask()
    }
  }

}
