/*
 * Declares what the bridge asks the host for: a push token, setting, adding and removing
 * PushPayload listeners, and app, OS, device, channel, region and locale details, plus a property
 * looked up by key.
 */
package com.obvador.app.platform.bridge

interface DeviceInfoProvider2 {
    abstract fun getToken():String;
    abstract fun setListener(pl:PushPayload)
    abstract fun addListener(pl:PushPayload)
    abstract fun removeListener(pl:PushPayload)
    abstract fun getAppVersion():String;
    abstract fun getOsVersion():String;
    abstract fun getIsDebug():Boolean;
    abstract fun getModel():String;
    abstract fun getUserAgent():String;
    abstract fun getDeviceId():String;
    abstract fun getPropertyOrDefault(key: String): String;
    abstract fun getChannel(): String
    abstract fun getRegion(): String
    abstract fun getLocale(): String
    abstract fun getManufacturer(): String
    abstract fun getBrand(): String
}
