/*
 * Builds a flat JSON description of the device: collectDeviceInfo fills an insertion-ordered map
 * from Build fields, display metrics and the helper getters, then serializes it with Gson. The
 * MAC, SSAID and media DRM identifier are cached in DeviceTrackingKV, so the system is queried
 * only while the stored value is missing or empty. SIM country and SIM info are held in this
 * object's private fields for the life of the process. Radio, CPU, timezone and OS country are
 * computed once through lazy delegates. Each getter logs its failures and returns an empty string
 * or false instead of throwing.
 */
package com.eltator.tracksdk.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import android.util.Base64
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DeviceSecurity
import com.google.gson.Gson
import com.eltator.framework.common.utils.NetworkUtils
import com.obvador.app.platform.bridge.SimInfoProvider
import com.obvador.app.platform.bridge.TelephonyUtils
import androidx.core.content.ContextCompat.checkSelfPermission as checkPermission
import java.net.NetworkInterface
import java.util.Collections
import java.util.TimeZone
import java.util.UUID

object DeviceInfoUtils {

    /**
     * Collects device identifiers and environment details as a JSON string.
     */
    fun collectDeviceInfo(context: Context): String {
        // SIM values are fetched only while the cached field is empty, so a blank result is
        // retried on the next call, while a non-empty one is kept until the process ends.
        if (simCountryCode.isEmpty()) {
            simCountryCode = TelephonyUtils.getCountryCodeBySim(context, "")
        }

        if (simInfo.isEmpty()) {
            simInfo = SimInfoProvider.getSimInfo(context)
        }

        // LinkedHashMap keeps insertion order, so the JSON fields appear in exactly the order they
        // are added below.
        val infoMap = LinkedHashMap<String, String?>()
        infoMap["mediaid"] = getMediaId()
        infoMap["mac"] = getMac()
        infoMap["ssaid"] = getSsaid(context)

        infoMap["board"] = Build.BOARD
        infoMap["brand"] = Build.BRAND
        infoMap["device"] = Build.DEVICE
        infoMap["user"] = Build.USER
        infoMap["display"] = Build.DISPLAY
        infoMap["host"] = Build.HOST
        infoMap["versionId"] = Build.ID
        infoMap["manufacturer"] = Build.MANUFACTURER
        infoMap["model"] = Build.MODEL
        infoMap["product"] = Build.PRODUCT
        infoMap["hardware"] = Build.HARDWARE
        infoMap["fingerprint"] = Build.FINGERPRINT
        infoMap["Incremental"] = Build.VERSION.INCREMENTAL

        infoMap["radio"] = getRadio()
        infoMap["compileTime"] = Build.TIME.toString()
        infoMap["sdkVersion"] = Build.VERSION.SDK_INT.toString()
        infoMap["widthPixel"] = context.resources.displayMetrics.widthPixels.toString()
        infoMap["heightPixel"] = context.resources.displayMetrics.heightPixels.toString()
        infoMap["densityDpi"] = context.resources.displayMetrics.densityDpi.toString()
        infoMap["density"] = context.resources.displayMetrics.density.toString()
        infoMap["timezone"] = getTimezone()
        infoMap["cpu"] = getCpu()
        infoMap["osCountryCode"] = getOsCountryCode()

        infoMap["simContryCode"] = simCountryCode
        infoMap["simulatorFlag"] = DeviceSecurity.abiList.contains("x86").toString()
        infoMap["vpn"] = isUsingVpn(context).toString()
        infoMap["simInfo"] = simInfo
        infoMap["isRoot"] = DeviceSecurity.rooted.toString()
        infoMap["cellularIp"] = getCellularIp(context)
        infoMap["random"] = DeviceTrackingKV.getRandom()

        // Every value is already a String or null, so the output is a single-level JSON object.
        return Gson().toJson(infoMap)
    }

    /**
     * These are in-memory caches filled by collectDeviceInfo and are not persisted.
     */
    private var simCountryCode = ""
    private var simInfo = ""

    @SuppressLint("HardwareIds")
    fun getMac(): String? {
        var macAddress = DeviceTrackingKV.getMac()
        if (macAddress.isNullOrEmpty()) {
            try {
                val interfaces =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                var networkInterface: NetworkInterface? = null
                // Only the interface named exactly "wlan0" is used, because ignoreCase is false.
                // If there is no such interface, the address stays null and the result is an empty
                // string.
                for (intF in interfaces) {
                    if ("wlan0".equals(intF.name, false)) {
                        networkInterface = intF
                        break
                    }
                }

                var mac = networkInterface?.hardwareAddress
                // An empty hardware address is treated the same as a missing one, which leaves the
                // builder empty.
                if (mac == null || mac.isEmpty()) {
                    mac = null
                }

                val buf = StringBuilder()
                // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and 0xFF
                // give "0A:FF:". The trailing colon is then removed, which yields "0A:FF".
                mac?.forEach {
                    buf.append(String.format("%02X:", it))
                }
                if (buf.isNotEmpty()) {
                    buf.deleteCharAt(buf.length - 1)
                }
                macAddress = buf.toString() ?: ""
                // An empty result is stored too, but an empty cache counts as missing, so such a
                // device re-reads its interfaces on every call.
                DeviceTrackingKV.setMac(macAddress)
            } catch (t: Exception) {
                DebugLogger.logError("getMac error ${t.message}")
                // On any exception the cache is left unchanged and this call returns "".
                macAddress = ""
            }
        }
        return macAddress
    }

    private const val mediaDrmWidevineUuid = "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"
    private val mediaDrmUuid: UUID = UUID.fromString(mediaDrmWidevineUuid)

    @SuppressLint("HardwareIds")
    fun getSsaid(context: Context): String? {
        var ssaid = DeviceTrackingKV.getSsaid()
        if (ssaid.isNullOrEmpty()) {
            try {
                // ANDROID_ID is read from secure settings and cached. Later calls use the cache
                // and skip this query while the stored value is non-empty.
                ssaid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                DeviceTrackingKV.setSsaid(ssaid)
            } catch (t: Exception) {
                DebugLogger.logError("getSsaid error ${t.message}")
                ssaid = ""
            }
        }
        return ssaid
    }

    fun getMediaId(): String? {
        var mediaId = DeviceTrackingKV.getMediaId()
        if (mediaId.isNullOrEmpty()) {
            try {
                // Creates a MediaDrm for the scheme in mediaDrmUuid and reads its "deviceUniqueId"
                // byte property. The bytes are stored as Base64 with NO_WRAP so the value stays on
                // one line.
                mediaId = Base64.encodeToString(MediaDrm(mediaDrmUuid).getPropertyByteArray("deviceUniqueId"), Base64.NO_WRAP)
                DeviceTrackingKV.setMediaId(mediaId)
            } catch (t: Exception) {
                DebugLogger.logError("getMediaid error ${t.message}")
                mediaId = ""
            }
        }
        return mediaId
    }

    /**
     * Each lazy block runs on first access and its result is reused for the rest of the process,
     * so later system changes are not seen.
     */
    private val radioLazy = lazy { Build.getRadioVersion() ?: "" }

    fun getRadio(): String {
        return radioLazy.value
    }

    /**
     * The string has the List form, for example "[arm64-v8a, armeabi-v7a]".
     */
    private val cpuLazy = lazy { Build.SUPPORTED_ABIS.toList().toString() }

    fun getCpu(): String {
        return cpuLazy.value
    }

    private val timezoneLazy = lazy { TimeZone.getDefault().id ?: "" }

    fun getTimezone(): String {
        return timezoneLazy.value
    }

    private val osCountryCodeLazy = lazy { TelephonyUtils.getSystemCountryCode("") ?: "" }

    fun getOsCountryCode(): String {
        return osCountryCodeLazy.value
    }

    fun isUsingVpn(context: Context): Boolean {
        // Without ACCESS_NETWORK_STATE no check is made. Both a missing permission and an
        // exception give false, so false does not separate "no VPN" from "unknown".
        return if (checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                NetworkUtils.isVpnConnected(context)
            } catch (t: Exception) {
                DebugLogger.logError("isUsingVPN error ${t.message}")
                false
            }
        } else {
            false
        }
    }

    fun getCellularIp(context: Context): String? {
        // A missing INTERNET permission and a thrown exception both produce "", just as getMac
        // does.
        return if (checkPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            try {
                NetworkUtils.getIpAddress(true)
            } catch (t: Exception) {
                DebugLogger.logError("getIPAddress error ${t.message}")
                ""
            }
        } else {
            ""
        }
    }
}
