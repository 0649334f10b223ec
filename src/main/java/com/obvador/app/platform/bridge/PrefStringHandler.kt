package com.obvador.app.platform.bridge

import com.eltator.appbuilder.init.AppSaasPrefs

/**
 * Answers with the stored string preference for the request key. A null key becomes empty, and the
 * default value is empty.
 */
class PrefStringHandler : BasePrefHandler() {

    override fun handle(req: PrefKeyReq, callback: ResponseCallback<ConfigsRes>) {

        val key = req.key() ?: ""
        val value = AppSaasPrefs.SharedPrefKey(key, "").getValue()
        callback.success(ConfigsRes(value))
    }
}
