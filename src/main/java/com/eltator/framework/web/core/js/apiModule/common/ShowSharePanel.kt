/*
 * Handles the showSharePanel bridge call by reading optional image and text fields from the JSON
 * arguments and opening the system share chooser. An image URL takes priority. It is downloaded on
 * a background dispatcher into the activity's files directory, exposed through a FileProvider
 * content URI and shared together with the text. Text alone is shared directly. The callback
 * reports success once the chooser has been started, and reports an error if any download or
 * sharing step throws.
 */
package com.eltator.framework.web.core.js.apiModule.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.obvador.app.platform.bridge.ContextHelper
import com.obvador.app.platform.bridge.AppDispatchers
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.errorCallback
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class ShowSharePanel : JsApiModule.JsApiHandler {

    override fun getName(): String {
        return "showSharePanel"
    }

    override fun handle(
        context: Context,
        json: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule,
    ) {
        val paramsMap = JSONObject(json)
        // optString returns a non-null string even when the key is missing, so both fields can be
        // tested with isNotEmpty.
        val image = paramsMap.optString("image")
        val text = paramsMap.optString("text")

        val activity: Activity? = ContextHelper.findFragmentActivity(context)
        // When both fields are set, the image wins and the text travels as EXTRA_TEXT beside it;
        // for images, success is reported from the download coroutine rather than here.
        if (image.isNotEmpty()) {
            downloadImageAndShare(activity, image, text, callback)
        } else if (text.isNotEmpty()) {
            shareText(activity, text)
            callback.successCallback()
        }
    }

    private fun shareText(activity: Activity?, text: String) {
        // Nothing is shared when no activity was resolved from the context by
        // ContextHelper.findFragmentActivity.
        if (activity != null) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivityForResult(
                Intent.createChooser(intent, ""),
                0
            )
        }
    }

    private fun downloadImageAndShare(
        activity: Activity?,
        url: String,
        text: String,
        callback: JsApiModule.JsApiCallback?
    ) {
        // The download runs in the block handed to launchInGlobal with AppDispatchers.io(), so
        // handle returns before the image arrives.
        launchInGlobal(AppDispatchers.io()) {
            var urlConnection: HttpURLConnection? = null
            try {
                // The cast is needed for disconnect in finally; a URL whose connection is not an
                // HttpURLConnection makes the cast throw, which the catch reports.
                urlConnection = URL(url).openConnection() as HttpURLConnection
                urlConnection.connect()
                @Suppress("BlockingMethodInNonBlockingContext")
                urlConnection.inputStream.use { inputStream ->
                    val file =
                        File(activity?.filesDir, "share_image_${System.currentTimeMillis()}")
                    BufferedOutputStream(FileOutputStream(file)).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                    // The authority must match a FileProvider declared by the app whose paths
                    // cover filesDir; otherwise getUriForFile throws IllegalArgumentException,
                    // which the catch turns into an error callback.
                    val uri = FileProvider.getUriForFile(
                        activity!!,
                        "${activity.packageName}.web.core.provider",
                        file
                    )

                    val intent = Intent(Intent.ACTION_SEND)
                    // This grants the receiving app read access to the content URI; without it the
                    // target could not open the app-private file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.type = "image/*"
                    activity.startActivityForResult(
                        Intent.createChooser(intent, ""),
                        0
                    )
                    // Success means the chooser was started, not that the user picked a target.
                    callback.successCallback()
                }
            } catch (ex: Exception) {
                // Failures while connecting, copying, building the URI or starting the chooser end
                // here and reach the page as errorCallback with the exception message.
                DebugLogger.error(ex, "download image error")
                callback.errorCallback("download error: ${ex.message}")
            } finally {
                // Disconnect runs on both the success path and the failure path, after use has
                // closed the input stream.
                urlConnection?.disconnect()
            }

        }
    }
}
