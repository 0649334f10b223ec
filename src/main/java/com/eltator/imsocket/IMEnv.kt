package com.eltator.imsocket

/**
 * The IM servers' environments: each has its access-point registry and its fallback address.
 */
enum class IMEnv { Dev, Test, Prod, Preview }
