/*
 * Checks what the app reports about its own HTTP traffic, against the local TestServer. A shop
 * call made with ShopperHttpManager's client is reported to "/report/api" with its status code and
 * the trace id from the response body. A multipart upload is logged under the tag
 * "StalarInterceptor" without the file's bytes. A paused MainActivity reports its time on screen
 * to "/report/duration". Reports leave from the main thread, so the tests poll the server's
 * apiReports while idling the main looper.
 */
package com.eltator.appbuilder

import android.os.Looper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sg.bigo.http.ShopperHttpManager

@RunWith(RobolectricTestRunner::class)
class ApiStatisticsTest {
    @Test
    fun theShopCallsOfTheStartedAppAreReportedWithTheirTraceId() {
        val base = TestServer.base
        (RuntimeEnvironment.getApplication() as StalarApplication).onFirstActivityCreate()
        val call = Request.Builder().url(base + "link/getLinkInfo?from=test")
            .post("{\"linkId\":\"none\"}".toRequestBody("application/json".toMediaType())).build()
        // `use` closes the response once the trace id has been read from the JSON body.
        val traceId = ShopperHttpManager.qualeRenHttpClient.newCall(call).execute().use {
            org.json.JSONObject(it.body!!.string()).getString("trace_id")
        }
        // The report carries the URL without its query, so base + "link/getLinkInfo?from=test" is
        // matched as base + "link/getLinkInfo".
        val reported = { TestServer.server.apiReports.firstOrNull { it.second["data"].asJsonObject["uri"]?.asString == base + "link/getLinkInfo" } }
        // the report goes out from the main thread
        repeat(300) { if (reported() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // Each report is a pair of the route it was posted to and the JSON that was sent.
        val (route, sent) = reported()!!
        val report = sent["data"].asJsonObject
        assertEquals("/report/api", route)
        // The status is reported as the string "200", and the trace id sits under extendInfo.
        assertEquals(listOf("200", traceId), listOf(report["httpCode"].asString, report["extendInfo"].asJsonObject["traceId"].asString))
        // The app-name header is read from the last request that the server got on the report
        // route.
        val headers = TestServer.server.requests.last { it.path == "/report/api" }
        assertEquals("AppBuilder2.0", headers.getHeader("X-App-Name"))
    }

    @Test
    fun aShopUploadIsLoggedWithoutItsFileContent() {
        // The file holds a known text, so the log can be searched for it.
        val file = java.io.File.createTempFile("photo", ".jpg").apply { writeText("jpeg-bytes") }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("image/jpeg".toMediaType())).build()
        ShopperHttpManager.qualeRenHttpClient.newCall(Request.Builder().url(TestServer.base + "shop/upload").post(body).build()).execute().close()
        // Lets the log writes that are queued on the main looper run before the log is read.
        shadowOf(Looper.getMainLooper()).idle()
        val logged = ShadowLog.getLogsForTag("StalarInterceptor").joinToString("\n") { it.msg }
        assertTrue("(file content omitted)" in logged && "jpeg-bytes" !in logged)
    }

    @Test
    fun aPageTimeOnScreenIsReported() {
        TestServer.base
        // Reports from earlier tests stay on the same server, so only those after this count are
        // looked at.
        val before = TestServer.server.apiReports.size
        // setup() resumes the activity and pause() ends its time on screen, which starts the
        // report.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause()
        val reported = { TestServer.server.apiReports.drop(before).firstOrNull { it.first == "/report/duration" } }
        // Polls at most 300 times with a 10 ms sleep each, about 3 s of waiting.
        repeat(300) { if (reported() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertEquals("MainActivity", reported()!!.second["data"].asJsonObject["page"].asString)
    }
}
