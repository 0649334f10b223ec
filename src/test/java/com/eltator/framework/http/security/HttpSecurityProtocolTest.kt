/*
 * Checks HttpSecurityProtocol's gateway calls against LocalServer. A Retrofit built with an appkey
 * and a secret sends the appkey and a nonce in clear and the data in a form the server must
 * decrypt. The server accepts the data only with the secret of that appkey. server.addGatewayApp
 * registers an appkey and returns the secret to use with it. Each test gets a new server, started
 * in start and closed in stop.
 */
package com.eltator.framework.http.security

import com.eltator.framework.common.ContextProvider
import com.eltator.framework.http.security.data.CommonResponseData
import com.eltator.localserver.LocalServer
import com.google.gson.JsonElement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

@RunWith(RobolectricTestRunner::class)
class HttpSecurityProtocolTest {
    /**
     * A bare Retrofit interface: a relative url and a map body are all a call needs, and the reply
     * is read as CommonResponseData.
     */
    interface GatewayApi {
        @POST
        fun post(@Url url: String, @Body body: Map<String, String>): Call<CommonResponseData<JsonElement?>>
    }

    private val server = LocalServer()
    private lateinit var baseUrl: String

    @Before
    fun start() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        baseUrl = server.start() + "gateway/"
    }

    @After
    fun stop() = server.close()

    private fun api(appkey: String, appSecret: String) =
        HttpSecurityProtocol.createRetrofit(baseUrl, appkey = appkey, appSecret = appSecret).create(GatewayApi::class.java)

    @Test
    fun gatewayCallCarriesAppkeyNonceAndDataTheServerDecrypts() {
        // A long note of non-ASCII characters; if it appeared anywhere in the raw request, the
        // body would have gone out in clear.
        val note = "é".repeat(300)
        val reply = api("shop", server.addGatewayApp("shop")).post("report", mapOf("note" to note)).execute().body()!!

        assertTrue(reply.simpleInfo(), reply.isSuccess())
        assertEquals("shop", reply.appkey)
        // The raw request shows the appkey and a nonce field but not the note.
        val sent = server.requests.single().body.readUtf8()
        assertTrue(sent.contains("\"appkey\":\"shop\"") && sent.contains("\"nonce\"") && !sent.contains(note))
        // The server records the path with the gateway prefix of baseUrl and the decrypted body.
        // The body must give back the note unchanged.
        assertEquals("/gateway/report" to "{\"note\":\"$note\"}", server.gatewayCalls.single())
    }

    @Test
    fun serverRefusesDataEncryptedWithAnotherAppsKey() {
        server.addGatewayApp("shop")
        // The client sends under the shop appkey but with other's secret. The server cannot
        // decrypt, answers DECRYPT_FAILED, and logs no gateway call.
        val reply = api("shop", server.addGatewayApp("other")).post("report", mapOf("note" to "x")).execute().body()!!

        assertFalse(reply.isSuccess())
        assertEquals("DECRYPT_FAILED", reply.code)
        assertTrue(server.gatewayCalls.isEmpty())
    }
}
