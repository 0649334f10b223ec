/*
 * Writes, reads and flushes WebView cookies for a URL through the process-wide CookieManager;
 * flushing pushes cookies held in memory to persistent storage.
 */
package com.obvador.app.platform.bridge

import android.webkit.CookieManager

/**
 * CookieHelper
 */
object CookieHelper {
    /**
     * 刷新cookie
     */
    fun flushCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.flush()
    }

    /**
     * 设置cookies
     */
    fun setCookies(url: String?, cookies: HashMap<String?, String?>?) {
        if (url != null && cookies != null) {
            for ((key, value) in cookies) {
                // Entries with a null name are skipped, and a null value is written as an empty
                // value, so the cookie "name=" is still set.
                if (key != null) {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setCookie(url, "$key=${value ?: ""}")
                }
            }
        }
    }

    /**
     * 获取cookies
     */
    fun getCookies(url: String?): HashMap<String, String> {
        return if (url != null) {
            val cookieManager = CookieManager.getInstance()
            val cookies = cookieManager.getCookie(url)
            val retHash = HashMap<String, String>()
            // CookieManager returns all cookies as one "a=b; c=d" string, or null when there are
            // none, which gives an empty map.
            val cookieList = cookies?.split(";")
            cookieList?.forEach {
                // Splitting at the first "=" keeps any later "=" in the value: "sid=x=y; lang=en"
                // gives sid to "x=y" and lang to "en". Parts without "=" are dropped, and only the
                // name is trimmed.
                val keyValue = it.split("=", limit = 2)
                if (keyValue.size == 2) {
                    retHash[keyValue[0].trim()] = keyValue[1]
                }
            }
            retHash
        } else {
            HashMap()
        }
    }
}
