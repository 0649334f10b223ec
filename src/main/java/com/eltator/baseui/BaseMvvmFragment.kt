/*
 * Gives a view-binding fragment a BaseViewModel resolved by reflection from its second type
 * argument, with initViewModel left open so subclasses can supply the model another way. The model
 * is fetched on every onCreateView, and the provider returns the same fragment-scoped instance
 * each time. It then observes the view lifecycle until onDestroyView.
 */
package com.eltator.baseui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.obvador.app.platform.bridge.SingleToastUtil
import java.lang.reflect.ParameterizedType

abstract class BaseMvvmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    open fun onVmCreate(vm: VM) {
    }

    // The VM class is the second type argument of the direct subclass of BaseMvvmFragment
    open fun initViewModel(): VM {
        var klass: Class<*> = javaClass
        while (klass.superclass != BaseMvvmFragment::class.java) {
            klass = klass.superclass
        }
        val pt: ParameterizedType = klass.genericSuperclass as ParameterizedType
        return ViewModelProvider(this, defaultViewModelProviderFactory)[pt.actualTypeArguments[1] as Class<VM>]
    }

    private lateinit var _vm: VM

    val vm: VM
        get() = _vm

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        _vm = initViewModel()
        onVmCreate(vm)
        vm.onArguments(arguments)
        // Because the model outlives each view, hasResumed in BaseViewModel stays set, so
        // onFirstResume fires once per model, not once per view.
        viewLifecycleOwner.lifecycle.addObserver(vm)
        return view
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Skips removal when the model was never assigned.
        if (this::_vm.isInitialized) {
            viewLifecycleOwner.lifecycle.removeObserver(vm)
        }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeInFragment(vm.toastLiveData) {
            SingleToastUtil.showCenteredToast(it)
        }
        // A null value dismisses the dialog; any string, even empty, shows it.
        observeInFragment(vm.dialogLiveData) {
            if (it == null) {
                dismissDialog()
            } else {
                showDialog(it)
            }
        }
    }
}
