package com.qualeren.crash

import android.app.Application
import com.obvador.app.platform.bridge.ConfigHolder
import com.obvador.app.platform.bridge.DeviceInfo
import com.obvador.app.platform.bridge.EmasCrashTestConfig
import com.obvador.app.platform.bridge.ExtAttachmentInfo
import com.obvador.app.platform.bridge.LoginStore
import com.obvador.app.platform.bridge.OopsCrashManager
import com.obvador.app.platform.bridge.ServiceStarter
import com.obvador.app.platform.bridge.SgCrashServerUrl
import com.obvador.app.platform.bridge.StorageProvider
import com.eltator.framework.storage.Env
import sg.bigo.stalar.util.AppEnv
import sg.bigo.stalar.util.debugEnabled

object EltaTorCrash {
    fun initCrash(application: Application, storeId: String) {

        // Uploader setup runs before crash init so attachments have a configured uploader.
        StorageProvider.uploader.initialize(
            application,
            // env codes 0 and 1 use the staging setup, everything else production
            when (AppEnv.envCode) {
                0, 1 -> Env.STG
                else -> Env.PROD
            },
            if (debugEnabled) AppEnv.appKey else ConfigHolder.config.keyTest,
            if (debugEnabled) AppEnv.appSecret else ConfigHolder.config.secretTest
        )

        OopsCrashManager.init(ExtAttachmentInfo().apply {
            appKey = AppEnv.appKey
            appSecret = AppEnv.appSecret
            crashConfig = when (AppEnv.envCode) {
                // Env codes 0 and 1 report to the test crash config, matching the staging uploader
                // choice above.
                0, 1 -> EmasCrashTestConfig
                else -> SgCrashServerUrl

            }
            // Cookie is read once here, so the login observer below keeps the uid current after
            // later logins.
            cookie = LoginStore.loginInfo.cookie

            deviceId = DeviceInfo.deviceId()
            // Store id travels with every crash report as extra data.
            extra = hashMapOf("storeId" to storeId)
        })

        ServiceStarter.service.observeLogin {
            OopsCrashManager.setUid(LoginStore.loginInfo.cookie)
        }
    }

    fun logMessage(message:String) {
        OopsCrashManager.reportCustomError(message)
    }
}
