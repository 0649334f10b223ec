package com.obvador.app.platform.bridge

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Logs the image size and runs the given task when Fresco reports that the final image has been
 * set.
 */
class SplashLogoImageListener(
    private val afterImageTask: Runnable
) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(
        id: String?,
        imageInfo: ImageInfo?,
        animatable: Animatable?
    ) {
        // The size is printed height first; with no ImageInfo the log reads "null * null".
        AppLogger.logEvent("onFinalImageSet ${imageInfo?.height} * ${imageInfo?.width}")

        afterImageTask.run()
    }
}
