package com.obvador.app.platform.bridge

import com.eltator.framework.http.security.HttpSecurityProtocol
import com.eltator.framework.http.security.data.CommonRequestData

/**
 * Wraps each request value with the app key before serializing it to a JSON body.
 */
internal class JsonRequestBodyConverter<T> internal constructor(
    private val gson: wq0,
    private var adapter: kf3<T>
) : le<T, xe2> {
    override fun ʁ16(value: T): xe2 {
        // The value is turned into a tree first so it nests inside CommonRequestData.
        val tree = adapter.Ћ87(value)
        val commonRequestData =
            CommonRequestData(
                HttpSecurityProtocol.getAppkey(), tree
            )
        return RequestBodies.json2Body(gson.ϼ87(commonRequestData))
    }
}
