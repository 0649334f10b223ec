package com.eltator.oops.crash.kv

import com.obvador.app.platform.bridge.KVConfig
import com.eltator.framework.kv.KVStore

internal object OopsKVInstance2 : () -> KVStore {
    override fun invoke(): KVStore {
        // Calls KVStore.fromConfig on every invocation of this object.
        return KVStore.fromConfig(
            KVConfig("oops_crash_data_kv", true)
        )
    }
}
