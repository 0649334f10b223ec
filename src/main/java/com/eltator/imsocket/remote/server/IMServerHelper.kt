/*
 * Keeps a queue of IM server addresses for one app id and environment, filled from a key-value
 * cache, a fetched AP list or a fixed per-environment address. Construction loads the cache
 * synchronously, then starts a background fetch whose result replaces both the queue and the
 * cache. Callers take addresses with nextAddress or waitForFirstAddress, and each call records the
 * taken address as the current one. The fixed address is added only when the queue is still empty
 * after a load or a fetch.
 */
package com.eltator.imsocket.remote.server

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.obvador.app.platform.bridge.ApServerApi
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.utils.DeviceUtils
import com.eltator.framework.http.HttpManager
import com.eltator.framework.kv.KVStore
import com.eltator.framework.log.log.ReportLog
import com.eltator.imsocket.IMEnv
import kotlinx.coroutines.Dispatchers
import sg.bigo.stalar.util.AppEnv
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

class IMServerHelper(
    private val appid: String,
    private val env: IMEnv
) {

    private val kvStore = KVStore.fromName("IMServerHelper")
    private val cacheKey = "addresses-$env"
    private val gson = GsonBuilder().create()
    /**
     * A LinkedBlockingQueue lets the fetch coroutine refill the queue while a caller on another
     * thread polls or blocks on it.
     */
    private val addressQueue: BlockingQueue<IMServerAddress> = LinkedBlockingQueue()

    /**
     * Volatile so the fetch coroutine's filter sees the address most recently taken by a caller on
     * another thread.
     */
    @Volatile
    private var currentAddress: IMServerAddress? = null

    val address: IMServerAddress?
        get() = currentAddress

    init {
        loadAddresses()
        pullApServers()
    }

    /**
     * Does not block: when the queue is empty it returns null and also clears the current address.
     */
    fun nextAddress(): IMServerAddress? {
        val next = addressQueue.poll()
        DebugLogger.info("nextAddress: $next")
        currentAddress = next
        return next
    }

    /**
     * Blocks the calling thread until an address is queued, so it never returns null.
     */
    fun waitForFirstAddress(): IMServerAddress {
        val first = addressQueue.take()
        DebugLogger.info("waitForFirstAddress: $first")
        currentAddress = first
        return first
    }

    private fun loadAddresses() {
        // A missing cache entry or a stored null becomes an empty list, so addBaseAddress then
        // queues the fixed address.
        val addresses = query() ?: emptyList()
        addressQueue.clear()
        for (address in addresses) {
            addressQueue.offer(address)
        }
        addBaseAddress()
        DebugLogger.info("load up [env:$env] addressQueue: $addressQueue")
    }

    private fun query(): List<IMServerAddress>? {
        var list: List<IMServerAddress>? = null
        if (kvStore.contains(cacheKey)) {
            val kv = kvStore.getString(cacheKey)
            kv?.let {
                list = gson.fromJson(it, object : TypeToken<List<IMServerAddress>>() {}.type)
                DebugLogger.info("from kv [env:$env] $list")
            }
        }
        return list
    }

    private fun writeAddressesToKv(addresses: List<IMServerAddress>) {
        kvStore.putString(cacheKey, gson.toJson(addresses))
        DebugLogger.info("to kv [env:$env] $addresses")
    }

    /**
     * Acts only on an empty queue, so cached or fetched addresses always take priority over the
     * fixed per-environment address.
     */
    private fun addBaseAddress() {
        if (addressQueue.isNotEmpty()) {
            return
        }
        val baseAddress = when (env) {
            IMEnv.Dev -> IMServerAddress("10.130.87.17", 10086)
            IMEnv.Test -> IMServerAddress("service-api-test-fb.im-stg.example", 10086)
            IMEnv.Prod -> IMServerAddress("service-ap-fb.im.example", 10086)
            IMEnv.Preview -> IMServerAddress("service-ap-fb-preview.im.example", 10086)
        }
        DebugLogger.info("add base [env:$env] $baseAddress")
        addressQueue.offer(baseAddress)
    }

    /**
     * Fetches the AP list on the IO dispatcher; onError runs only on failure, after the fixed
     * address has been ensured.
     */
    fun pullApServers(onError: () -> Unit = {}) = launchInGlobal(Dispatchers.IO) {
        runCatching {
            // 获取 AP 节点接口
            val api = AppEnv.setting("imApHost").ifEmpty { null }?.let { "${it}ap/list" } ?: when (env) {
                IMEnv.Dev -> "https://service-api.im-dev.example/ap/list"
                IMEnv.Test -> "https://service-api-test.im-stg.example/ap/list"
                IMEnv.Preview -> "https://api-service-registry-preview.im-cn.example/ap/list"
                IMEnv.Prod -> "https://api-service-registry.im-cn.example/ap/list"
            }
            val service =
                HttpManager.defaultRetrofit.create(ApServerApi::class.java)
            val body = service.fetchList(
                url = api,
                mapOf(),
                mapOf(
                    "X-App-Id" to appid,
                    "X-Device-Id" to DeviceUtils.getDeviceId(),
                )
            )
            // A reply without data or addresses counts as success with an empty list, which is
            // still cached and leads to the fixed address.
            gson.fromJson(body.string(), ApServerResponse::class.java).data?.addresses ?: listOf()
        }.onSuccess {
            DebugLogger.info("fetch ap server suc, $it")
            writeAddressesToKv(it)
            // The fetched list replaces whatever the constructor loaded from the cache instead of
            // being merged with it.
            addressQueue.clear()
            // 当前正在使用的地址不再入队
            for (address in it.filter { it != address }) {
                addressQueue.offer(address)
            }
            addBaseAddress()
        }.onFailure {
            // On failure the cache and the queue are left as they were; the fixed address is added
            // only if nothing is queued.
            DebugLogger.error(it, "fetch ap server fail")
            addBaseAddress()
            onError()
            ReportLog.log(tag = "IMSocket", message = "[Service][aplist] Failed to get ap list, ${it.message ?: it.localizedMessage}")
        }
    }
}
