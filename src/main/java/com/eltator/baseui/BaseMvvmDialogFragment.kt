/*
 * Gives a view-binding dialog fragment a BaseViewModel that is resolved by reflection from its
 * second type argument and scoped to the fragment. The model is built in onCreateView after the
 * base creates the view, receives the fragment arguments and observes the view lifecycle.
 * onViewCreated, which runs after that, routes the toast and dialog LiveData to the screen, and
 * onDestroyView detaches the model.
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

abstract class BaseMvvmDialogFragment<VB : ViewBinding, VM : BaseViewModel> :
    BaseDialogFragment<VB>() {

    open fun onVmCreate(vm: VM) {
    }

    // The VM class is the second type argument of the direct subclass of BaseMvvmDialogFragment
    private fun initViewModel(): VM {
        var klass: Class<*> = javaClass
        // Unlike the fragment variant, this lookup is private, so subclasses cannot replace it.
        while (klass.superclass != BaseMvvmDialogFragment::class.java) {
            klass = klass.superclass
        }
        val pt: ParameterizedType = klass.genericSuperclass as ParameterizedType
        return ViewModelProvider(
            this,
            defaultViewModelProviderFactory
        )[pt.actualTypeArguments[1] as Class<VM>]
    }

    private lateinit var _vm: VM

    /**
     * Throws if read before onCreateView has assigned the backing field.
     */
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
        // onVmCreate sees the model before onArguments has run.
        onVmCreate(vm)
        vm.onArguments(arguments)
        viewLifecycleOwner.lifecycle.addObserver(vm)
        return view
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Guards the case where onCreateView never assigned the model.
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
        observeInFragment(vm.dialogLiveData) {
            if (it == null) {
                dismissDialog()
            } else {
                showDialog(it)
            }
        }
    }
}
