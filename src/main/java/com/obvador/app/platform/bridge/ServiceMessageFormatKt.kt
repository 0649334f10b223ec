/*
 * Formats a service exchange message as readable multi-line text, with describeFlags rendering the
 * metadata compress and encrypt flags in brackets.
 */
package com.obvador.app.platform.bridge

import com.eltator.platform.service.ServiceMessages

fun describeFlags(metadata: ServiceMessages.ExchangeMessage.MetadataOrBuilder) :String{
    return "[" + metadata.compress + ", " + metadata.encrypt + "]"
}

fun describeMessage(message: ServiceMessages.ExchangeMessageOrBuilder):String{
    val sb= StringBuilder()
    // Service and payload bytes are decoded as UTF-8, so non-text payloads print as garbled
    // characters. Sign is appended without conversion.
    sb.append("{").append('\n')
        .append("metadata: ").append(describeFlags(message.metadata)).append('\n')
        .append("service: ").append(message.service.toStringUtf8()).append('\n')
        .append("payload: ").append(message.payload.toStringUtf8()).append('\n')
        .append("sign: ").append(message.sign).append('\n')
        .append("}")
    return sb.toString()
}
