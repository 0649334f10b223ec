/*
 * Sets up remote storage and crash reporting for the app, and keeps the crash reporter's user id
 * in step with logins. initCrash configures both services from the app environment and attaches
 * the store id. logMessage forwards text to the crash manager that initCrash configures.
 */
package com.qualeren.crash

import android.app.Application
import com.obvador.app.platform.bridge.DeviceInfo
import com.obvador.app.platform.bridge.EmasCrashTestConfig
import com.obvador.app.platform.bridge.OopsCrashManager
import com.obvador.app.platform.bridge.OopsInitParams
import com.obvador.app.platform.bridge.ServiceStarter
import com.obvador.app.platform.bridge.SgCrashServerUrl
import com.eltator.framework.storage.AWSStorage2
import com.eltator.framework.storage.Env
import sg.bigo.stalar.util.AppEnv
import sg.bigo.stalar.util.AppEnv as ConfigHolder
import sg.bigo.stalar.util.debugEnabled

object EltaTorCrash {
    fun initCrash(application: Application, storeId: String) {

        // Storage is initialized before the crash manager; in debug builds it takes the test key
        // and secret from the config holder instead of the app's own.
        AWSStorage2.initialize(
            application,
            // env codes 0 and 1 use the staging setup, everything else production
            when (AppEnv.envCode) {
                0, 1 -> Env.STG
                else -> Env.PROD
            },
            if (debugEnabled) ConfigHolder.getConfig().keyTest else AppEnv.appKey,
            if (debugEnabled) ConfigHolder.getConfig().secretTest else AppEnv.appSecret
        )

        // Crash reporting always uses the app's own key and secret; env codes 0 and 1 select the
        // test config, and all other codes select the server URL object.
        OopsCrashManager.init(OopsInitParams().apply {
            appkey = AppEnv.appKey
            appSecret = AppEnv.appSecret
            environment = when (AppEnv.envCode) {
                0, 1 -> EmasCrashTestConfig
                else -> SgCrashServerUrl

            }
            // The uid is read once here, so the login observer below keeps the uid current after
            // later logins.
            uid = ServiceStarter.getLoginManager().loginInfo?.uid

            // The device id serves as the guid.
            guid = DeviceInfo.getDeviceId()
            // The store id is attached as extra info.
            extraInfo = hashMapOf("storeId" to storeId)
        })

        // On each login event the uid is read again and handed to the crash manager; a null uid
        // becomes an empty string.
        ServiceStarter.getLoginManager().addLoginListener {
            OopsCrashManager.setUid(ServiceStarter.getLoginManager().loginInfo?.uid.orEmpty())
        }
    }

    /**
     * Sends the text to the crash manager as a custom error.
     */
    fun logMessage(message:String) {
        OopsCrashManager.reportCustomError(message)
    }
}
