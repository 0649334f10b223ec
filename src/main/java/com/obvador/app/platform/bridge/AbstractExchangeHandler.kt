package com.obvador.app.platform.bridge

import com.google.protobuf.ByteString
import com.eltator.platform.service.ServiceMessages.ClientMessage
import com.eltator.platform.service.ServiceMessages.ExchangeMessage
import com.eltator.platform.service.ServiceMessages.ServerMessage
import java.util.UUID

/**
 * A Single Exchange Style boilerplate wrapper. Used to automate request capabilities of the Exchange protobuf
 * and provide standardized mechanisms for formatting, sending, and receiving responses of the one-off requests.
 *
 * Example:
 * ```
 * val exchange = object : AbstractExchangeHandler() {
 *     override fun getRequestName(): String {
 *         return "AddSongReq"
 *     }
 *
 *     override fun getRequestPayload(): String? {
 *         return "{ID: 3, Name: \"Baby\", Duration: 155}"
 *     }
 *
 *     override fun onResult(isSuccess: Boolean, status: String, data: String) {
 *         if (isSuccess) {
 *             // handle success
 *         } else {
 *             // handle failure
 *         }
 *     }
 * }
 * ```
 */
abstract class AbstractExchangeHandler : BaseExchangeHandler() {

  /**
   * The name of this request, also used to determine the target component for request processing
   */
  abstract fun getRequestName(): String

  /**
   * The payload that will be sent along with request
   */
  abstract fun getRequestPayload(): String?

  /**
   * The method to handle the processing of the success or failure from the request
   *
   * @param isSuccess Whether the request was handled successfully
   * @param status The returned status, will be `SUCCESS` if successful
   * @param data The returned data
   */
  abstract fun onResult(isSuccess: Boolean, status: String, data: String)

  /**
   * 填充请求头与请求负载
   */
  override fun fillRequest(request: ExchangeMessage.Builder) {
    // ClientHeaderFiller runs first, so the fields set below override anything it filled.
    val clientHeader = ClientMessage.newBuilder()
    ClientHeaderFiller.fill(clientHeader)
    clientHeader.version = 1
    clientHeader.type = ClientMessage.Type.REQUEST
    // A random UUID gives every request a distinct id.
    clientHeader.id = UUID.randomUUID().toString()
    clientHeader.requestName = getRequestName()

    // The header travels as serialized protobuf bytes in the service field.
    request.service = clientHeader.build().toByteString()

    // getRequestPayload is called twice, so it must return the same value each time; null leaves
    // payload unset.
    if (getRequestPayload() != null) {
      request.payload = ByteString.copyFromUtf8(getRequestPayload())
    }
  }

  override fun handleResponse(response: ExchangeMessage.Builder) {
    // Malformed header bytes make parseFrom throw, and onResult is then never called.
    val header = ServerMessage.parseFrom(response.service)

    val status = header.status

    // Exact, case-sensitive match; any other status counts as failure.
    val isSuccess = status == "SUCCESS"

    // An unset payload decodes to an empty string.
    val message = response.payload.toStringUtf8()

    onResult(isSuccess, status, message)
  }

}
