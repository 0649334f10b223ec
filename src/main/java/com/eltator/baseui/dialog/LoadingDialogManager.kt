/*
 * Shows and hides one LoadingDialog for a context held through a SoftReference. Before touching an
 * Activity context, it checks that the activity is neither finishing nor destroyed. show creates
 * the dialog through the replaceable factory on first use, then re-shows or updates that same
 * instance. scheduleDismiss posts the dismissal to the main looper, so it runs after work already
 * queued there. isShowPending marks a show whose fragment may not be added yet.
 */
package com.eltator.baseui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.SoftReference

open class LoadingDialogManager(context: Context) {

    interface LoadingDialogFactory {
        companion object LoadingDialogFactoryProvider {
            /**
             * Shared by every manager; replacing it changes the dialog that later first-time show
             * calls create.
             */
            var factory: LoadingDialogFactory = DefaultLoadingDialogFactory()
        }

        fun create(message: String?): LoadingDialog

        class DefaultLoadingDialogFactory : LoadingDialogFactory {
            override fun create(message: String?): LoadingDialog {
                return LoadingDialog.newInstance(message)
            }
        }
    }

    private var dialog: LoadingDialog? = null
    private var contextRef: SoftReference<Context> = SoftReference(context)
    private var isShowPending = false
    private var handler: Handler = Handler(Looper.getMainLooper())

    fun scheduleDismiss() {
        handler.post {
            dismissIfAttached()
        }
    }

    fun show(msg: String?) {
        if (!isContextAlive()) {
            return
        }
        if (dialog == null) {
            val newLoadingDialog = LoadingDialogFactory.factory.create(msg)
            newLoadingDialog.show(contextRef.get()!!)
            dialog = newLoadingDialog
            isShowPending = true
            return
        }

        // Skips a second show while one is pending or the fragment is already added; the message
        // is updated in either case.
        if (!isShowPending && !dialog!!.isAdded) {
            dialog!!.show(contextRef.get()!!)
            isShowPending = true
        }
        dialog!!.updateLoadingMsg(msg)
    }

    /**
     * A cleared reference counts as dead. A non-Activity context counts as alive whenever the
     * reference is still set.
     */
    fun isContextAlive() =
        if (contextRef.get() == null) {
            false
        } else if (contextRef.get() is Activity && (contextRef.get() as Activity).isFinishing) {
            false
        } else
            !(contextRef.get() is Activity && (contextRef.get() as Activity).isDestroyed)

    private fun dismissIfAttached() {
        // The pending flag lets dismissal proceed even before the fragment reports isAdded.
        if ((dialog != null && dialog!!.isAdded) || isShowPending) {
            isShowPending = false
            // Returns after the flag is cleared, so the dialog reference stays set for a later
            // show.
            if (contextRef.get() is Activity && (contextRef.get() as Activity).isFinishing) {
                return
            }

            if (contextRef.get() is Activity && (contextRef.get() as Activity).isDestroyed) {
                return
            }
            // Without a fragment manager, nothing is dismissed and the same instance is kept.
            if (dialog?.fragmentManager != null) {
                dialog?.dismissAllowingStateLoss()
                dialog = null
            }
        }
    }
}
