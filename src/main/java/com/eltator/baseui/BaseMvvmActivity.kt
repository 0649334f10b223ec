/*
 * Ties a view-binding activity to a BaseViewModel subclass found by reflection on its generic
 * arguments. The model is created lazily on first access, which onPreCreate triggers by passing
 * the intent extras to onArguments. onCreate then registers the model as a lifecycle observer and
 * routes its toast and dialog LiveData to the screen.
 */
package com.eltator.baseui

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.obvador.app.platform.bridge.SingleToastUtil
import java.lang.reflect.ParameterizedType

abstract class BaseMvvmActivity<VB : ViewBinding, VM : BaseViewModel> :
    BaseActivity<VB>() {

    // Set once the lazy vm has been created, so onDestroy only removes an observer that exists
    private var observerAdded: Boolean = false

    open fun onVmCreate(vm: VM) {
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        vm.onArguments(intent?.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the base decides to skip restoring state, no observers are wired and the model is
        // not registered.
        if (shouldSkipStateRestore(savedInstanceState)) {
            super.onCreate(savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(vm)
        observeInActivity(model.toastLiveData) {
            SingleToastUtil.showCenteredToast(it)
        }
        observeInActivity(model.dialogLiveData) {
            // A null value dismisses the dialog; any string, even empty, shows it.
            if (it == null) {
                dismissDialog()
            } else {
                showDialog(it)
            }
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Reading vm here would create the model just to remove it, so the flag is checked
        // instead.
        if (observerAdded) {
            lifecycle.removeObserver(vm)
        }
    }

    // The VM class is the second type argument of the direct subclass of BaseMvvmActivity
    open fun createViewModel(): VM {
        var klass: Class<*> = javaClass
        // For class B : A where A : BaseMvvmActivity<XBinding, XVm>, the loop moves from B to A
        // and stops, so index 1 yields XVm.
        while (klass.superclass != BaseMvvmActivity::class.java) {
            klass = klass.superclass
        }
        val pt: ParameterizedType = klass.genericSuperclass as ParameterizedType
        return ViewModelProvider(
            this,
            defaultViewModelProviderFactory
        )[pt.actualTypeArguments[1] as Class<VM>]
    }

    val vm: VM by lazy {
        observerAdded = true
        val vm = createViewModel()
        onVmCreate(vm)
        vm
    }

    val model: VM
        get() = vm
}
