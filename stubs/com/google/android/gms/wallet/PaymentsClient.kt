// Stand-in for Google Play services' wallet library (Google Pay), which is not served. There is no
// Google Pay here: the client answers "not ready", and a payment sheet is cancelled, unless a
// test's own call sets [ready] or the payment data that [paidWith] gives.
package com.google.android.gms.wallet

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Both calls ignore their request and answer only from ready and paidWith, where the library asks
 * Google Play services.
 */
class PaymentsClient internal constructor(val activity: Activity, val options: Wallet.WalletOptions) {
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(ready)

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        paidWith?.let { Tasks.forResult(PaymentData(it)) } ?: Tasks.forException(ApiException(Status(16, "RESULT_CANCELED")))

    companion object {
        @JvmStatic
        var ready = false

        /** The payment data JSON that a sheet hands back; null: the user cancels it. */
        @JvmStatic
        var paidWith: String? = null
    }
}
