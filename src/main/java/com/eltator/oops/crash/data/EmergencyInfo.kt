/*
 * EmergencyInfo gathers one crash report's data in stages: fromRuntimeAppInfo snapshots app,
 * device, memory and storage details, fromXCrash stores the tombstone path and emergency text, and
 * fromExtAttachmentInfo copies the manager's extra attachments. Unfilled fields keep their empty
 * defaults. generateAttachmentInfoList reads what fromXCrash and fromExtAttachmentInfo stored, so
 * call it after them.
 */
package com.eltator.oops.crash.data

import android.os.Build
import androidx.annotation.Keep
import com.obvador.app.platform.bridge.CrashFileNames
import com.obvador.app.platform.bridge.DeviceIdentity
import com.obvador.app.platform.bridge.DeviceInfo
import com.obvador.app.platform.bridge.FlowInfo
import com.obvador.app.platform.bridge.OopsCrashManager
import com.eltator.oops.crash.CrashType
import com.eltator.oops.crash.utils.AppInfo
import java.util.Date

/**
 * Keeps the class and its members from being removed or renamed when the code is shrunk.
 */
@Keep
data class EmergencyInfo(
    var reportId: String,
    var crashType: CrashType,
    var sdkVersion: String = "",
    var appPkgName: String = "",
    var appVersion: String = "",
    var appChannel: String = "",
    var sysOsVer: String = "",
    var guid: String = "",
    var uid: String = "",
    var flowTracks: String = "",
    var isLowMem: String = "",
    var message: String = "",
    var localCrashTime: String = "", // local time
    var runtimeAvail: MemoryStorageInfo = MemoryStorageInfo(),  // 当前可用空间
    var runtimeTotal: MemoryStorageInfo = MemoryStorageInfo(), // 总空间
    var xcrashContent: XCrashCallbackContent = XCrashCallbackContent(),
    var extAttachmentInfo: ExtAttachmentInfo? = null,
    var extraInfo: Map<String, String>? = null
) {
    // ext attachments
    fun fromExtAttachmentInfo() {
        // Reads the manager's value at call time, so later reassignments there are not seen unless
        // this runs again.
        this.extAttachmentInfo = OopsCrashManager.attachmentInfo
    }

    // runtime info
    fun fromRuntimeAppInfo() {
        // A fixed literal, changed only by editing this line.
        sdkVersion = "1.0.7"
        appPkgName = AppInfo.getPackageName()
        appVersion = OopsCrashManager.crashReporter.versionName
        appChannel = OopsCrashManager.crashReporter.channel
        sysOsVer = Build.VERSION.RELEASE
        guid = DeviceIdentity.guid
        uid = OopsCrashManager.defaultParams.uid
        flowTracks = FlowInfo.flowTracks
        isLowMem = FlowInfo.isLowMemory.toString()
        // Updates the existing MemoryStorageInfo objects in place instead of replacing them.
        this.runtimeAvail.let {
            it.RAM = DeviceInfo.getAvailableMemory()
            it.ROM = DeviceInfo.getAvailableInternalStorage()
            it.SD = DeviceInfo.getAvailableExternalStorage()
        }
        this.runtimeTotal.let {
            it.RAM = DeviceInfo.getTotalMemory()
            it.ROM = DeviceInfo.getTotalInternalStorage()
            it.SD = DeviceInfo.getTotalExternalStorage()
        }
        // The time is taken when this method runs, not read from the crash itself.
        localCrashTime = timeFormatter.format(Date())
    }

    // xcrash info
    fun fromXCrash(tombstonePath: String, emergency: String) {
        xcrashContent.xcrashTombstonePath = tombstonePath
        xcrashContent.xcrashEmergency = emergency
    }

    fun generateAttachmentInfoList(): ArrayList<AttachmentInfo> {
        // att1: xcrash tombstone
        val list = ArrayList<AttachmentInfo>()
        // The tombstone entry always comes first and is added even if fromXCrash never ran,
        // leaving an empty path. Each extra attachment follows as a copy renamed through
        // extFileName, and a null info or list adds nothing.
        list.add(
            AttachmentInfo(
                CrashFileNames.tombstoneFileName(reportId),
                xcrashContent.xcrashTombstonePath,
                false
            )
        )
        // att2...: ext attachments
        list.addAll(
            extAttachmentInfo?.extAttachments?.map { it.copy(name = CrashFileNames.extFileName(it.name)) }
                ?: emptyList()
        )
        return list
    }
}
