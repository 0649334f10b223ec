package com.obvador.app.platform.bridge

import com.google.gson.Gson

import com.eltator.service.Env

/**
 * As a data class, equals, hashCode and copy cover all six fields.
 */
data class ServiceConfig(
    val appId: String,
    val privateKey: String,
    val publicKey: String,
    val deviceId: String,
    val env: Env,
    val json: Gson,
)
