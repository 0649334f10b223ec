package com.obvador.app.platform.bridge

/**
 * Reads the current login from UserSession and logs every value it returns.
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
     * The customer token is written to the debug log in full.
     */
    override fun getCustomerToken(): String {
        val customerToken = UserSession.getCustomerToken()
        DebugLogger.tag("log-login").log("customerToken $customerToken")
        return customerToken
    }
}
