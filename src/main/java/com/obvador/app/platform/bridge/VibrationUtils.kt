package com.obvador.app.platform.bridge

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** One short vibration of the device. */
object VibrationUtils {
    fun vibrate(context: Context, millis: Long, amplitude: Int) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VibrationEffect.createOneShot(millis, amplitude))
    }
}
