/*
 * Binds five Dart-to-native login routes to abstract methods a subclass implements, and makes one
 * native-to-Dart call. Each incoming map is parsed into its request type and handed to the method,
 * and the response's toMap goes back to Dart. Registration happens in init, so the routes answer
 * only after some subclass has been constructed.
 */
package com.obvador.app.platform.bridge

/**
 * Dart hands the login to native code, and asks for the device's ids: each route is registered
 * when an instance is built.
 */
abstract class LoginBridge {
    init {
        // The method references are bound to this instance, so the subclass's overrides answer
        // each call; nativeSaveUserInfo is routed to saveUserInfo, and nativeSetUserInfo to
        // setUserInfo, which takes a LoginInfo.
        registerRoute<DefaultReq, RcDeviceTokenRes>("pigeons://LoginBridge/nativeGetRcDeviceToken", { DefaultReq.fromMap(it) }, { it.toMap() }, ::nativeGetRcDeviceToken)
        registerRoute<SetLoginInfoReq, BaseResponse>("pigeons://LoginBridge/nativeSaveUserInfo", { SetLoginInfoReq.fromMap(it) }, { it.toMap() }, ::saveUserInfo)
        registerRoute<DefaultReq, BaseResponse>("pigeons://LoginBridge/nativeLogout", { DefaultReq.fromMap(it) }, { it.toMap() }, ::logout)
        registerRoute<DefaultReq, DeviceIdRes>("pigeons://LoginBridge/nativeGetDeviceId", { DefaultReq.fromMap(it) }, { it.toMap() }, ::getDeviceId)
        registerRoute<LoginInfo, BaseResponse>("pigeons://LoginBridge/nativeSetUserInfo", { LoginInfo.fromMap(it) }, { it.toMap() }, ::setUserInfo)
    }

    /** Tells Dart to read the login again (a web page may have signed in or out). */
    fun send(req: DefaultReq, callback: ResponseCallback<BaseResponse>?) {
        // Dart's reply must parse as a BaseResponse, or the callback gets error -1; a null
        // callback discards the outcome.
        callDart("pigeons://LoginBridge/flutterRefreshLoginInfo", req.toMap(), { BaseResponse.fromMap(it) }, callback)
    }

    abstract fun nativeGetRcDeviceToken(req: DefaultReq, callback: ResponseCallback<RcDeviceTokenRes>)

    abstract fun saveUserInfo(req: SetLoginInfoReq, callback: ResponseCallback<BaseResponse>)

    abstract fun logout(req: DefaultReq, callback: ResponseCallback<BaseResponse>)

    abstract fun getDeviceId(req: DefaultReq, callback: ResponseCallback<DeviceIdRes>)

    abstract fun setUserInfo(req: LoginInfo, callback: ResponseCallback<BaseResponse>)
}
