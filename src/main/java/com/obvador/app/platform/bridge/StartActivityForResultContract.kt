package com.obvador.app.platform.bridge

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * An [IntentResultContract] to start activities that take any input and return any result.
 */
public class StartActivityForResultContract : IntentResultContract<Intent, ActivityResult>() {
    /**
     * The caller's intent is launched unchanged.
     */
    override fun createIntent(context: Context, input: Intent) = input

    /**
     * Result code and data are wrapped as is, with no parsing.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

    public companion object
}
