/*
 * On construction, each instance registers a channel handler for the native share-text route. The
 * handler parses the arguments into a ShareReq and hands it to the subclass's shareText.
 */
package com.obvador.app.platform.bridge

abstract class ShareTextBridge {
    init {
        TerraChannel.registerHandler(
            "pigeons://ShareBridge/nativeShareText",
            object : BridgeHandler {
                override fun handle(
                    args: Any?,
                    result: BridgeResult,
                ) {
                    // Non-HashMap arguments make this cast throw; null passes through to fromMap.
                    val argsMap = args as HashMap<*, *>?

                    val req = ShareReq.fromMap(argsMap)
                    if (req != null) {
                        shareText(req, ShareResultCallback(result))
                    } else {
                        result.error("parse res error", -1)
                    }
                }
            },
        )
    }

    abstract fun shareText(
        req: ShareReq,
        callback: ResponseCallback<ShareResult>,
    )
}
