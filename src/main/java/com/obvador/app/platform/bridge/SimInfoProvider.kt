/*
 * simOperator holds the MCC and MNC digits, and the name follows after a space. trim drops that
 * space when the name is empty, e.g. 12345 with no name gives 12345.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.telephony.TelephonyManager

object SimInfoProvider {
    /** The SIM's operator code and name, "" without a SIM. */
    fun getSimInfo(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return ""
        val operator = manager.simOperator.orEmpty()
        return if (operator.isEmpty()) "" else "$operator ${manager.simOperatorName.orEmpty()}".trim()
    }
}
