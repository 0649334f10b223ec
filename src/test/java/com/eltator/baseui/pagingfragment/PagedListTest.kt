/*
 * Runs a paged list screen end to end against a fake order server held in the Orders object.
 * OrderViewModel's paging source slices ids from Orders.total, records each requested page and can
 * return an error code, and OrderListFragment shows the items through a multi-type adapter. The
 * tests scroll, recreate and refresh the screen. They then check which pages were fetched, how
 * many items the adapter holds and which empty or error message the StateLayout shows. Orders is
 * shared across tests, so setUp resets it before each one.
 */
package com.eltator.baseui.pagingfragment

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.DefaultLinker
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.Type
import com.eltator.baseui.R
import com.eltator.baseui.pagingfragment.model.BaseListItem
import com.eltator.baseui.pagingfragment.model.BasePage
import com.eltator.baseui.pagingfragment.model.BasePagedResponse
import com.eltator.baseui.pagingfragment.paging.BaseListPagingSource
import com.eltator.baseui.pagingfragment.viewmodels.BaseListViewModel
import com.eltator.baseui.view.StateLayout
import com.eltator.framework.common.ContextProvider
import com.obvador.app.platform.bridge.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

data class Order(val id: Int) : BaseListItem

/** The server of the orders: [total] of them, or a failure. */
object Orders {
    var total = 15
    var fail = false
    /**
     * Page numbers in the order fetchPage was called; the tests compare this list to prove that
     * scrolling fetched more pages and recreation fetched none.
     */
    val requested = mutableListOf<Int>()
}

class OrderViewModel : BaseListViewModel<Order>() {
    override fun createPagingSource() = object : BaseListPagingSource<Order>(loading, empty, error) {
        override suspend fun fetchPage(pageNo: Int): BasePagedResponse<Order> {
            Orders.requested += pageNo
            // A failure is reported through the response code rather than an exception, and the
            // tests expect the screen to show its error state for it.
            if (Orders.fail) return BasePagedResponse(code = "ERROR")
            // Ids run from the page's start up to the smaller of its end and the total, so the
            // last page is short. With a page size of 10 and a total of 15, page 2 gives ids 10
            // until 15, which is five orders; a total of 0 gives an empty first page.
            val ids = ((pageNo - 1) * pageSize until minOf(pageNo * pageSize, Orders.total)).map { Order(it) }
            return BasePagedResponse(code = "SUCCESS", data = BasePage(ids, Orders.total))
        }
    }
}

class OrderListFragment : BaseListPagingMultiTypeFragment<Order, OrderViewModel>() {
    override fun initItemDecoration() = object : RecyclerView.ItemDecoration() {}

    override fun initPagingAdapter() = MultiTypeAdapter(object : DiffUtil.ItemCallback<Order>() {
        // Two items are the same order when their ids match; contents compare the whole data
        // class.
        override fun areItemsTheSame(oldItem: Order, newItem: Order) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Order, newItem: Order) = oldItem == newItem
    }).apply {
        // Each Order is bound to a plain TextView that shows its id.
        types.register(Type(Order::class.java, object : ItemViewDelegate<Order, RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(context: Context, parent: ViewGroup) = object : RecyclerView.ViewHolder(TextView(context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Order) {
                (holder.itemView as TextView).text = "Order ${item.id}"
            }
        }, DefaultLinker()))
    }
}

@RunWith(RobolectricTestRunner::class)
class PagedListTest {
    @Before
    fun setUp() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        Orders.total = 15
        Orders.fail = false
        Orders.requested.clear()
    }

    /**
     * Alternates 20 ms of main-looper time with a short real sleep, twenty times over. This gives
     * paging work running off the main thread time to finish, and then runs the results it posted.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    private fun show(): OrderListFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OrderListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /**
     * Reads the message of whichever state view is up: the empty view if it is visible, otherwise
     * the error view.
     */
    private fun StateLayout.shownMessage() = getView(if (getView(StateLayout.EMPTY)?.visibility == View.VISIBLE) StateLayout.EMPTY else StateLayout.ERROR)!!
        .findViewById<TextView>(R.id.tv_msg)!!.text.toString()

    @Test
    fun pagesOfTenLoadUntilTheTotalIsReached() {
        val fragment = show()
        // Scrolling to the last expected index makes the list ask for the next page; two pages
        // cover all 15 orders, and no third page is requested.
        fragment.binding.listRecyclerView.scrollToPosition(14)
        idle()
        assertEquals(listOf(1, 2), Orders.requested)
        assertEquals(15, fragment.baseListPagingAdapter.itemCount)
        assertEquals(14, fragment.baseListPagingAdapter.snapshot().items.last().id)
        assertEquals(View.VISIBLE, fragment.binding.refreshLayout.visibility)
    }

    @Test
    fun aRecreatedScreenShowsThePagesLoadedBeforeAndGoesOnShowingItsState() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, OrderListFragment()).commitNow()
        idle()
        (screen.get().supportFragmentManager.fragments.single() as OrderListFragment).binding.listRecyclerView.scrollToPosition(9)
        idle()

        // After recreation, the unchanged page list proves the loaded pages were kept rather than
        // fetched again.
        screen.recreate()
        idle()
        val fragment = screen.get().supportFragmentManager.fragments.single() as OrderListFragment
        assertEquals(listOf(1, 2), Orders.requested)
        assertEquals(15, fragment.baseListPagingAdapter.itemCount)
        // Setting the total to 0 and refreshing checks that the recreated screen still drives its
        // StateLayout.
        Orders.total = 0
        fragment.refreshData()
        idle()
        assertEquals("No data available", fragment.binding.stateLayout.shownMessage())
    }

    @Test
    fun anEmptyOrFailedFirstPageShowsItsStateAndRetries() {
        Orders.total = 0
        val fragment = show()
        assertEquals("No data available", fragment.binding.stateLayout.shownMessage())

        Orders.fail = true
        fragment.refreshData()
        idle()
        assertEquals("Loading failed", fragment.binding.stateLayout.shownMessage())

        Orders.fail = false
        Orders.total = 3
        // Clicking the error view's retry button must reload the list, which now holds three
        // orders.
        fragment.binding.stateLayout.getView(StateLayout.ERROR)!!.findViewById<View>(R.id.retry_button)!!.performClick()
        idle()
        assertEquals(3, fragment.baseListPagingAdapter.itemCount)
    }
}
