/*
 * Settings bundled as one value; as a data class it gets value equality and copy().
 */
package com.obvador.app.platform.bridge

import com.eltator.service.Env

data class ServiceConfig(
    val appId: String,
    val privateKey: String,
    val publicKey: String,
    val deviceId: String,
    val env: Env,
    val json: JsonConverter,
)
