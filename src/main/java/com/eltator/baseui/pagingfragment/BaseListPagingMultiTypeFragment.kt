/*
 * Base fragment for a paged list with several item types. onCreate builds the view model by
 * reflection and gets the adapter and item decoration from the subclass, so both are ready before
 * initView and initData use them. initView wires the RecyclerView, a retry footer and
 * pull-to-refresh. On the first resume, it starts feeding the view model's paging flow into the
 * adapter and maps the loading, empty and error LiveData onto the state layout. Pull-to-refresh
 * and the retry actions on the empty and error layouts all call the adapter's refresh.
 */
package com.eltator.baseui.pagingfragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.MultiTypeAdapter
import com.obvador.app.platform.bridge.RetryLoadStateAdapter
import com.eltator.baseui.BaseFragment
import com.eltator.baseui.databinding.FragmentBaseListStatusBinding
import com.eltator.baseui.pagingfragment.model.BaseListItem
import com.eltator.baseui.pagingfragment.viewmodels.BaseListViewModel
import com.eltator.framework.stringres.R
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 多数据类型加载
 */
@Suppress("DEPRECATION")
abstract class BaseListPagingMultiTypeFragment<D : BaseListItem, VM : BaseListViewModel<D>> :
        BaseFragment<FragmentBaseListStatusBinding>() {
    lateinit var baseListViewModel: BaseListViewModel<D>
    lateinit var baseListPagingAdapter: MultiTypeAdapter<D>
    private var dataInitialized = false

    abstract fun initItemDecoration(): RecyclerView.ItemDecoration
    abstract fun initPagingAdapter(): MultiTypeAdapter<D>

    // 从子类声明的第二个泛型参数反射得到 VM 类型并创建实例
    @Suppress("UNCHECKED_CAST")
    private fun initViewModel(): VM {
        // The loop climbs until it reaches the class that directly extends this base, since only
        // that class's generic superclass holds the concrete type arguments; for example, with B :
        // A and A : BaseListPagingMultiTypeFragment<Item, AVM>, it stops at A and index 1 gives
        // AVM.
        var cls: Class<out Any> = this.javaClass
        while (true) {
            if (cls.superclass == BaseListPagingMultiTypeFragment::class.java) {
                break
            }
            cls = cls.superclass
        }

        val superclass = cls.genericSuperclass
        val argument = (superclass as ParameterizedType).actualTypeArguments[1]
        val vmClz = argument as Class<VM>
        // The fragment is the ViewModelStoreOwner, so the same instance comes back after a
        // configuration change.
        return ViewModelProvider(this, defaultViewModelProviderFactory)[vmClz]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseListViewModel = initViewModel()
        baseListPagingAdapter = initPagingAdapter()
    }

    private fun showLoading() {
        // The flag works as a one-shot gate: the loading layout shows only while pagingEnabled is
        // true, and later true values are skipped unless the view model sets it back.
        if (baseListViewModel.pagingEnabled) {
            baseListViewModel.pagingEnabled = false
            binding.stateLayout.showLoading()
        }
    }

    open fun initLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun initView() {
        binding.apply {
            // The footer's retry button re-runs the failed page load on this same adapter.
            this.listRecyclerView.adapter = baseListPagingAdapter.withLoadStateFooter(
                RetryLoadStateAdapter { baseListPagingAdapter.retry() }
            )

            this.listRecyclerView.layoutManager = initLayoutManager()
            this.listRecyclerView.addItemDecoration(initItemDecoration())
            this.refreshLayout.setOnRefreshListener {
                refreshData()
            }
        }
    }

    private fun initData() {
        // The coroutine suspends for good in collect, which is why this runs once and nothing
        // follows it inside.
        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.Main) {

                baseListViewModel.pagingFlow.collect {
                    DebugLogger.log("collect $it")
                    baseListPagingAdapter.submitData(it)

                }
            }
        }


        // These observers are bound to viewLifecycleOwner, so binding is valid whenever they fire.
        baseListViewModel.loading.observe(viewLifecycleOwner) {
            DebugLogger.log("firstPageLoadLD, value: $it")
            if (it) {
                showLoading()
            } else {
                hideStateLayout()
            }
        }
        baseListViewModel.empty.observe(viewLifecycleOwner) {
            DebugLogger.log("firstPageEmptyLD, value: $it")
            // False values are ignored here; content returns only through loading turning false.
            if (it) {
                showEmpty()
            }
        }
        baseListViewModel.error.observe(viewLifecycleOwner) {
            DebugLogger.log("firstPageErrorLD, value: $it")
            if (it) {
                showError()
            }
        }
    }

    open fun showError() {
        binding.stateLayout.showError(getString(R.string.Common_LoadError)) { refreshData() }
    }

    open fun showEmpty() {
        binding.stateLayout.showEmpty(getString(R.string.Common_NoDataAvailable)) { refreshData() }
    }

    fun hideStateLayout() {
        binding.stateLayout.showContent()
        // This also stops the pull-to-refresh spinner started by the swipe.
        binding.refreshLayout.isRefreshing = false
    }

    fun refreshData() {
        // The adapter reloads from the first page, and the results come back through the collected
        // flow and the LiveData observers.
        baseListPagingAdapter.refresh()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set after the first call on this fragment instance, so later resumes do not
        // register a second collector and duplicate observers.
        if (!dataInitialized) {
            initData()
            dataInitialized = true
        }

    }

}
