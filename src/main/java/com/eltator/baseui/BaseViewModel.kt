/*
 * Base model that doubles as a lifecycle observer, runs a one-time hook on the first resume it
 * sees, and exposes toast and dialog LiveData that the base screens render.
 */
package com.eltator.baseui

import android.os.Bundle
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    private var hasResumed: Boolean = false

    val toastLiveData = MediatorLiveData<String>()
    val dialogLiveData = MediatorLiveData<String>()

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        if (!hasResumed) {
            hasResumed = true
            onFirstResume(owner)
        }
    }

    open fun onFirstResume(owner: LifecycleOwner) {
    }

    open fun onArguments(arguments: Bundle?) {
    }

    open fun showLoading(msg: String = "") {
        // On the main thread the value is set at once; from another thread, postValue delivers it
        // later on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dialogLiveData.value = msg
        } else {
            dialogLiveData.postValue(msg)
        }
    }
}
