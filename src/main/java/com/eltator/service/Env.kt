/*
 * Maps each service environment to an IM one: STG uses IMEnv.Test, and none maps to IMEnv.Preview.
 */
package com.eltator.service

import com.eltator.imsocket.IMEnv

/**
 * The service environments of the app, each served by one IM environment.
 */
enum class Env {
    DEV, STG, PROD;

    fun toIMEnv() = when (this) {
        DEV -> IMEnv.Dev
        STG -> IMEnv.Test
        PROD -> IMEnv.Prod
    }
}
