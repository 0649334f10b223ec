/*
 * Base activity that inflates a view binding, optionally installs a main fragment and acts as a
 * loading-dialog host. Its base context and AppCompatDelegate pass through the hooks in
 * BaseActivityDelegate. When the saved state carries the skip flag, onCreate finishes early.
 * Otherwise it calls onPreCreate, then in a lifecycleScope coroutine builds the binding, sets it
 * as content, replaces the initial fragment into its container and calls onBindingReady, which by
 * default calls onPostCreate. Dialog requests go to a LoadingDialogManager that is built on first
 * use, and finish releases dialogs through DialogCleaner.
 */
package com.eltator.baseui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DialogCleaner
import com.obvador.app.platform.bridge.DialogHost
import androidx.viewbinding.ViewBinding
import com.eltator.baseui.dialog.LoadingDialogManager
import kotlinx.coroutines.launch

open class BaseActivity<VB : ViewBinding> : AppCompatActivity(), DialogHost {

    /**
     * Assigned only inside the coroutine started in onCreate, so reading it earlier, or after the
     * early finish, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    open val dialogManager: LoadingDialogManager by lazy {
        LoadingDialogManager(this)
    }

    companion object {}

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BaseActivityDelegate.wrapBaseContext(this, newBase))
    }

    // A recreated activity carrying this flag finishes instead of restoring its state.
    fun shouldSkipStateRestore(savedInstanceState: Bundle?): Boolean {
        return savedInstanceState != null && savedInstanceState.getBoolean("DO_NOT_RESTORE_STATE")
    }

    open fun onPreCreate(savedInstanceState: Bundle?) {}

    open suspend fun createBinding(): VB {
        return initBinding(layoutInflater)
    }

    open fun onBindingReady(savedInstanceState: Bundle?) {
        onPostCreate()
    }

    open fun getInitialFragment(savedInstanceState: Bundle?): Pair<Int, Fragment>? {
        return resolveFragment(intent)
    }

    open fun resolveFragment(intent: Intent): Pair<Int, Fragment>? {
        return null
    }

    open fun onPostCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLogger.log("onCreate")
        super.onCreate(savedInstanceState)
        if (shouldSkipStateRestore(savedInstanceState)) {
            DebugLogger.log("doNotRestoreState")
            finish()
            return
        }
        onPreCreate(savedInstanceState)
        // onCreate returns before this block runs, so code placed after super.onCreate in a
        // subclass cannot rely on binding being set.
        lifecycleScope.launch {
            binding = createBinding()
            setContentView(binding.root)
            // Optional container id and fragment shown as the main fragment
            getInitialFragment(savedInstanceState)?.apply {
                supportFragmentManager
                    .beginTransaction()
                    .replace(first, second, "main_fragment")
                    .commit()
            }
            // commit is asynchronous, so the initial fragment may not be attached yet when this
            // hook runs.
            onBindingReady(savedInstanceState)
        }
    }

    override fun finish() {
        DebugLogger.log("finish")
        DialogCleaner.release(this)
        super.finish()
    }

    open override fun onBackPressed() {
        // Fragments get the first chance at the back press; the default behaviour runs only when
        // the handler returns false.
        if (!BackPressHandler.handleBackPress(supportFragmentManager.fragments)) {
            super.onBackPressed()
        }
    }

    override fun getDelegate(): AppCompatDelegate {
        return BaseActivityDelegate.delegateWrapper(this, super.getDelegate())
    }

    override fun showDialog(msg: String) {
        dialogManager.show(msg)
    }

    override fun dismissDialog() {
        dialogManager.scheduleDismiss()
    }
}
