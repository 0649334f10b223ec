/*
 * Base fragment that inflates a view binding in onCreateView, hands control to initView from
 * onViewCreated and runs lazyLoadData on the first onResume. LiveData observers added through
 * observeUntilDestroy stay active regardless of lifecycle. onDestroyView removes them all and also
 * releases dialogs for the activity. Loading-dialog calls follow the same host-first rule as the
 * dialog base.
 */
package com.eltator.baseui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.obvador.app.platform.bridge.DialogCleaner
import com.obvador.app.platform.bridge.DialogHost
import androidx.viewbinding.ViewBinding
import com.eltator.baseui.dialog.LoadingDialogManager

abstract class BaseFragment<VB : ViewBinding> : Fragment(), DialogHost {
    /**
     * Kept on the fragment rather than the view, so a recreated view does not rerun lazyLoadData;
     * setting it back to false makes the next onResume load again.
     */
    var isDataLoaded = false

    private lateinit var _binding: VB

    open val dialogManager: LoadingDialogManager by lazy {
        LoadingDialogManager(requireContext())
    }

    val binding
        get() = _binding

    /**
     * Called from [onViewCreated] through [initView] with the saved state.
     */
    abstract fun initView()

    // Called once, on the first onResume.
    open fun lazyLoadData() {}

    open fun initView(savedInstanceState: Bundle?) {
        initView()
    }

    open fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB {
        return initBinding(inflater, container)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = initViewBinding(inflater, container)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }

    /**
     * Returns null only before the first onCreateView; _binding is not cleared in onDestroyView,
     * so afterwards the old binding is still returned.
     */
    fun safeGetBinding(): VB? {
        return if (::_binding.isInitialized) {
            _binding
        } else null
    }

    /**
     * 在 [onDestroyView] 中自动移除的观察者
     */
    private val observerMap = HashMap<LiveData<*>, Observer<*>>()
    fun <T> observeUntilDestroy(liveData: LiveData<T>, observer: Observer<T>) {
        // Allows one observer per LiveData: a second call for the same one throws until
        // onDestroyView clears the map.
        if (observerMap[liveData] != null) {
            throw RuntimeException("can only add one observer!")
        }
        // observeForever ignores the fragment's lifecycle, so the observer also fires while the
        // fragment is stopped.
        liveData.observeForever(observer as Observer<in T>)
        observerMap[liveData] = observer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map holds wildcard types, so each entry is cast to Any? before removeObserver can
        // accept it.
        observerMap.forEach { (k, v) ->
            k as LiveData<Any?>
            v as Observer<Any?>
            k.removeObserver(v)
        }
        observerMap.clear()
        DialogCleaner.release(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        if (isDataLoaded.not()){
            isDataLoaded = true
            lazyLoadData()
        }
    }

    override fun showDialog(msg: String) {
        (activity as? DialogHost)?.showDialog(msg) ?: dialogManager.show(msg)
    }

    override fun dismissDialog() {
        dialogManager.scheduleDismiss()
        (activity as? DialogHost)?.dismissDialog()
    }
}
