// Stand-in for Google Play services' wallet library (Google Pay): the payment data that a paid
// sheet hands back, carried in the result intent as JSON.
package com.google.android.gms.wallet

import android.content.Intent

class PaymentData(private val json: String) {
    fun toJson() = json

    companion object {
        const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra(EXTRA)?.let { PaymentData(it) }
    }
}
