/*
 * Opens the KVStore named framework_feed_back_kv each time it is invoked.
 */
package com.eltator.framework.feedback

import com.eltator.framework.kv.KVStore

internal object FrameworkFeedBackKvInitializer: () -> KVStore {

  override fun invoke(): KVStore = KVStore.fromName("framework_feed_back_kv")

}
