/*
 * Shows the splash logo in a Fresco drawee view, then runs a follow-up task. In a super app with
 * logoFile set, the file is shown and the task runs right after the URI is set. In any other case,
 * the bundled icon_splash drawable is requested and the task runs from SplashLogoImageListener
 * once the final image is set. salt, saltPrefix and key can be read from outside but are set only
 * inside this object.
 */
package com.obvador.app.platform.bridge

import android.net.Uri
import com.eltator.appbuilder.R
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File

object SplashLogo {

    @JvmField
    val isSuperApp: Boolean = BuildFlags.isSuperApp

    @JvmField
    var logoFile: File? = null

    var salt = if (isSuperApp) "" else "STORE_ID_PLACEHOLDER"
        private set

    var saltPrefix = if (isSuperApp) "" else "STORE_HANDLE_PLACEHOLDER"
        private set

    var key = ""
        private set

    fun loadLogo(logoView: SimpleDraweeView, afterImageTask: Runnable) {
        val file = logoFile
        // Copies the field into a local first, so the null check and its use see the same value.
        if (isSuperApp && file != null) {
            logoView.setImageURI(Uri.fromFile(file).toString())
            afterImageTask.run()
        } else {
            val imageRequest =
                ImageRequestBuilder.newBuilderWithSource(UriUtil.getUriForResourceId(R.drawable.icon_splash))
                    .setResizeOptions(ResizeOptions(2000, 2000))
                    .disableDiskCache()
                    .build()

            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(SplashLogoImageListener(afterImageTask)).build()

            logoView.controller = controller
        }
    }
}
