/*
 * Three environments, each with a lowercase label; PROD gives "prod".
 */
package com.eltator.framework.storage

/**
 * The storage environments; the label heads every key that an app stores.
 */
enum class Env(val label: String) {
    DEV("dev"),
    STG("stg"),
    PROD("prod"),
}
