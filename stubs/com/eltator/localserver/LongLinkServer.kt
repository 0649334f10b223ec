// Stand-in for the IM long-link server, the end of LocalServer's access-point list: a TCP server on
// loopback that speaks the frames of the Mars stand-in (command id, sequence, length, bytes) with
// the app's ServiceMessages in them. It answers the device-auth handshake (checking the header's
// sign when it holds the app's public key), binds and unbinds the user (a customer token that
// the shop issued binds), answers requests by their id (the group services:
// member count and group message), and pushes broadcasts; what it sends is signed when it holds a
// private key.
package com.eltator.localserver

import com.eltator.platform.service.ServiceMessages.ClientMessage
import com.eltator.platform.service.ServiceMessages.ExchangeMessage
import com.eltator.platform.service.ServiceMessages.ServerMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.protobuf.ByteString
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPOutputStream
import kotlin.concurrent.thread

class LongLinkServer(private val tokenValid: (String) -> Boolean = { true }) : Closeable {
    private val serverSocket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val gson = Gson()
    private val links = CopyOnWriteArrayList<Link>()

    val host: String = serverSocket.inetAddress.hostAddress
    val port get() = serverSocket.localPort

    /** Checks the sign of the device-auth header when set. */
    @Volatile
    var appPublicKey: PublicKey? = null

    /** Signs what the server sends when set. */
    @Volatile
    var privateKey: PrivateKey? = null

    /** While false, requests are read and left without an answer. */
    @Volatile
    var answering = true

    /** The device-auth infos (JSON) that the apps sent, in order. */
    val auths = CopyOnWriteArrayList<JsonObject>()

    /** The urls of the requests that came in, answered or not, in order. */
    val received = CopyOnWriteArrayList<String>()

    /** Members of each group. */
    val groups = ConcurrentHashMap<String, MutableSet<String>>()

    /** The messages sent to each group, in order. */
    val groupMessages = ConcurrentHashMap<String, MutableList<String>>()

    /** The users bound to the links, in the order they bound. */
    val users get() = links.mapNotNull { it.uid }

    /** The links that passed the handshake. */
    val authedLinks get() = links.count { it.chid != null }

    fun start() = thread(isDaemon = true, name = "long-link-server") {
        while (!serverSocket.isClosed) {
            val socket = runCatching { serverSocket.accept() }.getOrNull() ?: break
            Link(socket).also { links += it }.start()
        }
    }

    /** Pushes a broadcast to every link that passed the handshake. */
    fun broadcast(url: String, payload: String, header: Map<String, String> = emptyMap(), gzip: Boolean = false) {
        val message = ServerMessage.newBuilder().setUrl(url).putAllHeader(header).build()
        links.filter { it.chid != null }.forEach { it.send(1, 0, message, payload, gzip) }
    }

    /** Tells every link that the service goes offline, then closes them. */
    fun offline() {
        broadcast("ap://service/offline", "{}")
        dropLinks()
    }

    fun dropLinks() = links.forEach { it.close() }

    override fun close() {
        serverSocket.close()
        dropLinks()
    }

    private fun answer(header: ClientMessage, payload: String): Pair<String, Any?> {
        val call = gson.fromJson(payload, JsonObject::class.java)
        val group = call?.get("group")?.asString.orEmpty()
        return when (header.requestName.substringAfter("://")) {
            "com.eltator.service.state.api.StateService/countGroupMember" ->
                "SUCCESS" to ok(mapOf("group" to group, "count" to (groups[group]?.size ?: 0)))
            "com.eltator.service.signal.api.SignalService/sendGroupMessage" -> {
                groupMessages.getOrPut(group) { CopyOnWriteArrayList() } += call["content"].asString
                "SUCCESS" to ok(null)
            }
            else -> "NOT_FOUND" to null
        }
    }

    private fun ok(data: Any?) = mapOf("code" to "SUCCESS", "message" to "ok", "data" to data)

    private inner class Link(private val socket: Socket) {
        private val output = DataOutputStream(socket.getOutputStream())

        @Volatile
        var chid: String? = null

        @Volatile
        var uid: String? = null

        fun start() = thread(isDaemon = true, name = "long-link") {
            runCatching {
                val input = DataInputStream(socket.getInputStream())
                while (true) {
                    val cmdId = input.readInt()
                    val seq = input.readInt()
                    val body = ByteArray(input.readInt()).also { input.readFully(it) }
                    if (body.isNotEmpty()) receive(cmdId, seq, ExchangeMessage.parseFrom(body))
                }
            }
            close()
        }

        private fun receive(cmdId: Int, seq: Int, message: ExchangeMessage) {
            val header = ClientMessage.parseFrom(message.service)
            val reply = ServerMessage.newBuilder().setReqid(header.id).setUrl(header.uri.ifEmpty { header.requestName })
            val payload = message.payload.toStringUtf8()
            if (header.command == "device-auth") {
                if (!signed(header)) return send(cmdId, seq, reply.setStatus("HANDSHAKE_FAILED").build(), "{}")
                auths += gson.fromJson(payload, JsonObject::class.java)
                chid = UUID.randomUUID().toString()
                return send(cmdId, seq, reply.setStatus("SUCCESS").build(), gson.toJson(mapOf("chid" to chid)))
            }
            if (chid == null) return send(cmdId, seq, reply.setStatus("HANDSHAKE_FAILED").build(), "{}")
            when (header.command) {
                "user-bind" -> {
                    val user = gson.fromJson(payload, JsonObject::class.java)
                    val bound = signed(header) && tokenValid(user["token"].asString)
                    if (bound) uid = user["uid"]?.asString
                    return send(cmdId, seq, reply.setStatus(if (bound) "SUCCESS" else "INVALID_TOKEN").build(), "{}")
                }
                "user-logout" -> {
                    uid = null
                    return send(cmdId, seq, reply.setStatus("SUCCESS").build(), "{}")
                }
            }
            received += header.requestName
            if (!answering) return
            val (status, body) = answer(header, payload)
            send(cmdId, seq, reply.setStatus(status).build(), gson.toJson(body))
        }

        private fun signed(header: ClientMessage): Boolean {
            val key = appPublicKey ?: return true
            return Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(header.toBuilder().clearSign().build().toByteArray())
                runCatching { verify(Base64.getDecoder().decode(header.sign)) }.getOrDefault(false)
            }
        }

        fun send(cmdId: Int, seq: Int, header: ServerMessage, payload: String, gzip: Boolean = false) {
            val service = header.toByteString()
            val body = ByteString.copyFromUtf8(payload)
            val message = ExchangeMessage.newBuilder()
            // the app checks the sign once it has unpacked the message
            privateKey?.let { key ->
                message.sign = Base64.getEncoder().encodeToString(Signature.getInstance("SHA1withRSA").run {
                    initSign(key)
                    update(service.concat(body).toByteArray())
                    sign()
                })
            }
            if (gzip) {
                message.setMetadata(ExchangeMessage.Metadata.newBuilder().setCompress("gzip"))
                    .setService(gzip(service)).setPayload(gzip(body))
            } else {
                message.setService(service).setPayload(body)
            }
            val bytes = message.build().toByteArray()
            synchronized(output) {
                runCatching {
                    output.writeInt(cmdId)
                    output.writeInt(seq)
                    output.writeInt(bytes.size)
                    output.write(bytes)
                    output.flush()
                }
            }
        }

        private fun gzip(bytes: ByteString) = ByteString.copyFrom(ByteArrayOutputStream().also { out ->
            GZIPOutputStream(out).use { it.write(bytes.toByteArray()) }
        }.toByteArray())

        fun close() {
            runCatching { socket.close() }
            links.remove(this)
        }
    }
}
