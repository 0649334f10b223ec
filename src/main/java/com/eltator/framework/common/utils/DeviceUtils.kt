package com.eltator.framework.common.utils

import sg.bigo.stalar.util.getAndroidId

object DeviceUtils {
    /** The device's Android id. */
    fun getDeviceId(): String = getAndroidId(Utils.getContext())
}
