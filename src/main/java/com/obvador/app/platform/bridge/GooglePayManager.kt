/*
 * Drives Google Pay through the PaymentsClient held here. isReadyToPay creates the client on first
 * use and reports readiness through its own callback. loadPaymentData stores the caller's callback
 * and hands the request to AutoResolveHelper. The result arrives in onActivityResult, which the
 * host activity must forward, and is routed to notifyPaymentSuccess or notifyPaymentError. release
 * clears the client and the callback.
 */
package com.obvador.app.platform.bridge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

object GooglePayManager {
    @SuppressLint("StaticFieldLeak")
    var paymentsClient: PaymentsClient? = null
    /**
     * Set on each loadPaymentData call; a later call replaces it, so only the latest caller
     * receives the result.
     */
    var paymentCallback: ((PaymentData?, Status?) -> Unit)? = null

    fun handleReadyResult(
        callback: (Boolean?, Exception?) -> Unit,
        completedTask: Task<Boolean>
    ) {
        // getResult rethrows the task's ApiException, and any failure is reported as false
        // together with the exception.
        try {
            val result = completedTask.getResult(ApiException::class.java)
            if (result) {
                callback.invoke(true, null)
            } else {
                callback.invoke(false, null)
            }
        } catch (exception: Exception) {
            callback.invoke(false, exception)
        }
    }

    fun notifyPaymentError(status: Status) {
        DebugLogger.info("statusCode ${status.statusCode}, message: ${status.statusMessage}")
        paymentCallback?.invoke(null, status)
    }

    fun isReadyToPay(
        activity: Activity,
        isTest: Boolean,
        reqJson: String,
        callback: (Boolean?, Exception?) -> Unit
    ) {
        // The client is built only once, so isTest matters only on the first call after start or
        // release.
        if (paymentsClient == null) {
            initPaymentsClient(activity, isTest)
        }
        val readyToPayRequest = IsReadyToPayRequest.fromJson(reqJson)
        val readyTask = paymentsClient?.isReadyToPay(readyToPayRequest)
        readyTask?.addOnCompleteListener { completedTask ->
            handleReadyResult(callback, completedTask)
        }
    }

    fun loadPaymentData(
        jsonReq: String,
        activity: Activity,
        loadPaymentCallback: (PaymentData?, Status?) -> Unit
    ) {
        paymentCallback = loadPaymentCallback
        // paymentsClient must already exist from isReadyToPay or initPaymentsClient; when it is
        // null, the !! below throws NullPointerException.
        val paymentDataRequest = PaymentDataRequest.fromJson(jsonReq)
        // the result comes back through onActivityResult with request code 999
        AutoResolveHelper.resolveTask(
            paymentsClient!!.loadPaymentData(paymentDataRequest),
            activity,
            999
        )
    }

    fun initPaymentsClient(activity: Activity, isTest: Boolean) {
        val environment = if (isTest) {
            WalletConstants.ENVIRONMENT_TEST
        } else {
            WalletConstants.ENVIRONMENT_PRODUCTION
        }
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(environment)
            .build()
        paymentsClient = Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Both references are dropped, so a later payment needs a new client first.
     */
    fun release() {
        paymentsClient = null
        paymentCallback = null
    }

    fun notifyPaymentSuccess(data: PaymentData) {
        DebugLogger.info("handlePaymentSuccess ${data.toJson()}")
        paymentCallback?.invoke(data, null)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored, as are result codes not matched below.
        if (requestCode != 999) return
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A missing intent, or one without PaymentData, invokes no callback.
                data?.let { intent ->
                    val paymentData = PaymentData.getFromIntent(intent)
                    if (paymentData != null) {
                        notifyPaymentSuccess(paymentData)
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                notifyPaymentError(
                    Status(
                        16,
                        "RESULT_CANCELED"
                    )
                )
            }

            // error result of the resolved task
            1 -> {
                // A null status also invokes no callback.
                val status = AutoResolveHelper.getStatusFromIntent(data)
                status?.let {
                    notifyPaymentError(it)
                }
            }
        }
    }
}
