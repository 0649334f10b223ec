package com.eltator.oops.crash.kv

import com.obvador.app.platform.bridge.KVOptions
import com.eltator.framework.kv.KVStore

internal object OopsKVInstance2 : () -> KVStore {
    override fun invoke(): KVStore {
        // Calls KVStore.create on every invocation of this object.
        return KVStore.create(
            KVOptions("oops_crash_data_kv", true)
        )
    }
}
