/*
 * Lets callers register consumers that are told of picture-in-picture mode changes, and remove
 * them again.
 */
package com.obvador.app.platform.bridge

import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

interface PictureInPictureListenerHost {

    fun addOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeChangedInfo>)

    fun removeOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeChangedInfo>)
}
