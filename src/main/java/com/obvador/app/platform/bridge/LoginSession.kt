package com.obvador.app.platform.bridge

/**
 * Reads the current login from UserSession and logs the ids it returns.
 */
class LoginSession : SessionSource {
    override fun getUid(): String {
        val myUid = UserSession.getUid()
        DebugLogger.tag("log-login").log("myUid $myUid")
        return myUid
    }

    override fun getUserId(): String? {
        // Takes the first "/"-separated part of the uid as the user id.
        val myUid = CollectionUtils.first(ByteDigest.split(UserSession.getUid(), "/"))
        DebugLogger.tag("log-login").log("myUid $myUid")
        return myUid
    }

    /**
     * The customer token itself is not written to the debug log.
     */
    override fun getCustomerToken(): String {
        val customerToken = UserSession.getCustomerToken()
        DebugLogger.tag("log-login").log("customerToken read")
        return customerToken
    }
}
