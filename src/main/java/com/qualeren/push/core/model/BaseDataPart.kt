package com.qualeren.push.core.model

/** The data of a push server call; each carries the device's id. */
open class BaseDataPart(var deviceId: String = "")
