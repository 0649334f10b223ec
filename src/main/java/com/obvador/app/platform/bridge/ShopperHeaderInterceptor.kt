/*
 * Fills in default shopper headers on each outgoing OkHttp request, forwards it down the chain,
 * and times the call. After the response arrives, it turns the request recorded in the response
 * and the response itself into a RequestInfo and a ResponseInfo inside an HttpLog. That HttpLog
 * goes as a Message to a handler on the main looper, which prints it through DebugLogger and masks
 * the access token header. The companion's currentUrl and logHandler are shared by every instance
 * of the interceptor.
 */
package com.obvador.app.platform.bridge

import okio.Buffer
import okhttp3.ResponseBody
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import java.nio.charset.Charset
import java.util.HashMap
import sg.bigo.stalar.util.buildTime
import sg.bigo.stalar.util.debugEnabled
import sg.bigo.stalar.util.versionName
import com.eltator.framework.common.utils.DeviceUtils

class ShopperHeaderInterceptor(
    private val merchantInfo: EnvProvider
) : Interceptor {

    /**
     * Each header is set only when the request lacks it, so a value the caller set wins; for
     * example, a request already carrying shopper-osType "2" keeps "2".
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBuilder = request.newBuilder()
        // Because currentUrl is a ThreadLocal, the URL is visible only on the thread running this
        // call, and it is not cleared when the call ends.
        currentUrl.set(chain.request().url.toString())

        if (request.header("shopper-storeId") == null) {
            requestBuilder.header("shopper-storeId", merchantInfo.provideEnv())
        }

        if (request.header("shopper-osType") == null) {
            requestBuilder.header("shopper-osType", "1")
        }

        if (request.header("shopper-clientVersionCode") == null) {
            requestBuilder.header("shopper-clientVersionCode", buildTime.toString())
        }

        if (request.header("shopper-deviceId") == null) {
            requestBuilder.header("shopper-deviceId", DeviceUtils.getDeviceId())
        }

        if (request.header("shopper-clientLang") == null) {
            requestBuilder.header("shopper-clientLang", LanguageProvider.language())
        }

        if (request.header("shopper-customerId") == null) {
            // The session and country values are read again on every request, so a change to them
            // shows up on the next call.
            requestBuilder.header("shopper-customerId", SessionProvider.session.customerId)
        }
        if (request.header("shopper-customerAccessToken") == null) {
            requestBuilder.header("shopper-customerAccessToken", SessionProvider.session.accessToken)
        }
        if (request.header("shopper-app") == null) {
            // debugEnabled chooses between "preview" and "shopper".
            requestBuilder.header("shopper-app", if (debugEnabled) "preview" else "shopper")
        }
        if (request.header("shopper-marketVersion") == null) {
            // Both shopper-marketVersion and shopper-clientVersionName carry the same versionName.
            requestBuilder.header("shopper-marketVersion", versionName)
        }
        if (request.header("shopper-clientVersionName") == null) {
            requestBuilder.header("shopper-clientVersionName", versionName)
        }

        if (request.header("shopper-countryCode") == null) {
            requestBuilder.header(
                "shopper-countryCode",
                CountryProvider.country.countryCode
            )
        }

        val newRequest: Request = requestBuilder.build()
        // Times use elapsedRealtime, so changes to the wall clock do not affect them.
        val l = HttpLog()

        l.startTime = SystemClock.elapsedRealtime()

        // If proceed throws, the exception propagates and no log is posted.
        val response = chain.proceed(newRequest)

        l.request = toRequestInfo(response.request)

        l.response = toResponseInfo(response)

        // endTime is taken after the bodies have been captured, so the logged duration also counts
        // the time spent buffering and reading them.
        l.endTime = SystemClock.elapsedRealtime()

        // Printing is handed to the main thread so the network thread does not wait on logging.
        val msg = Message.obtain()
        msg.obj = l
        logHandler .sendMessage(msg)

        return response
    }

    /**
     * The body is read only when the content type string is exactly "application/json"; a type
     * such as "application/json; charset=utf-8" takes the else branch. If there is no body at all,
     * hasBody is false and code, message and body stay null.
     */
    fun toResponseInfo(response: Response): ResponseInfo {
        var contentType: MediaType? = null
        var type: String? = null
        var contentLength: Long = 0
        var code:Int? = null
        var message:String? = null
        var body:String? = null
        var hasBody = false
        val responseBody: ResponseBody? = response.body
        if(responseBody != null){
            contentType = responseBody.contentType()
            if (contentType != null) type = contentType.toString()
            if ("application/json" == type) {
                val source = responseBody.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                // Reading a clone leaves the source's buffer intact, so whoever receives the
                // response can still consume the body.
                val buffer = source.buffer.clone()
                // The body is decoded as UTF-8 whatever charset the response declares.
                val charset = Charset.forName("UTF-8")
                body = buffer.readString(charset)
            }else{
                // contentLength is -1 when the length is unknown, so the text then reads "length:
                // -1".
                contentLength = responseBody.contentLength()
                body = "contentType: ${responseBody.contentType()} length: $contentLength"
            }
            code = response.code
            message = response.message
            hasBody = true
        }
        return ResponseInfo(hasBody,code,message,body)
    }

    fun toRequestInfo(request: Request): RequestInfo {
        // Headers go into a map, so when a name repeats, only its last value is kept.
        val headers: MutableMap<String, String> = HashMap()
        request.headers.forEachIndexed { _, (name, value) ->
            headers[name] = value

        }
        val requestBody = request.body
        var body = ""
        // Only POST bodies are captured; for other methods, PUT included, the body stays "".
        if ("POST".equals(request.method, ignoreCase = true) && requestBody != null) {
            val buffer = Buffer()
            // The body is written a second time here (a file part as a placeholder), so a body that
            // can be written only once may not reach the server intact.
            requestBody!!.writeOmittingFiles(buffer)
            val charset = Charset.forName("UTF-8")
            body = buffer.readString(charset)
        }
        return RequestInfo(
            request.url.toString(),
            request.method,
            headers,
            body
        )
    }

    companion object {
        // URL of the request currently being intercepted on this thread.
        val currentUrl: ThreadLocal<String> = ThreadLocal()

        // Prints the collected request/response logs on the main thread.
        private val logHandler: Handler =
            object :Handler(Looper.getMainLooper()){
                override fun handleMessage(msg: Message) {
                    // A message whose obj is not an HttpLog is ignored.
                    val l = msg.obj as? HttpLog
                     if(l!=null){
                         DebugLogger.withTag("StalarInterceptor").log("              ")
                         DebugLogger.withTag("StalarInterceptor").log("              ")
                         DebugLogger.withTag("StalarInterceptor").log("              ")
                         DebugLogger.withTag("StalarInterceptor").log("--------------------Start--------------------------")
                         l.request?.let {
                             DebugLogger.withTag("StalarInterceptor").log("request  >>>>>  "+it.url)
                             DebugLogger.withTag("StalarInterceptor").log("request  >>>>>  "+it.method)
                             if(!it.headers.isEmpty()){
                                 DebugLogger.withTag("StalarInterceptor").log("request  >>>>>  headers start")
                                 for ((key,value) in  it.headers){
                                     // Never print the customer's access token.
                                     val shown = if (key == "shopper-customerAccessToken") "***" else value
                                     DebugLogger.withTag("StalarInterceptor").log("       "+key+":"+shown)
                                 }
                                 DebugLogger.withTag("StalarInterceptor").log("request  >>>>>  headers end")
                             }

                             // An empty body, as with every non-POST request, prints no body
                             // lines.
                             if(it.body.length>0){
                                 DebugLogger.withTag("StalarInterceptor").log("request  >>>>>  request body:")
                                 DebugLogger.withTag("StalarInterceptor").log("       "+it.body)
                             }

                         }
                         l.response?.let {
                             // hasBody is false only when the response had no body object at all.
                             if(it.hasBody){
                                 DebugLogger.withTag("StalarInterceptor").log("              ")
                                 DebugLogger.withTag("StalarInterceptor").log("response <<<<<  code="+it.code+" message="+it.message)
                                 DebugLogger.withTag("StalarInterceptor").log("response <<<<<  "+ it.body)
                             }else{
                                 DebugLogger.withTag("StalarInterceptor").log("              ")
                                 DebugLogger.withTag("StalarInterceptor").log("response <<<<<  responseBody is null.")
                             }
                         }

                         // The duration is endTime minus startTime; for example, a start of 1000
                         // and an end of 1250 prints "End 250ms".
                         DebugLogger.withTag("StalarInterceptor").log("--------------------End ${(l.endTime - l.startTime)}ms--------------------------")
                         DebugLogger.withTag("StalarInterceptor").log("              ")
                         DebugLogger.withTag("StalarInterceptor").log("              ")
                         DebugLogger.withTag("StalarInterceptor").log("              ")
                     }

                }
            }
    }
}
