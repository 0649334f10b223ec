/*
 * Checks under Robolectric how BaseViewPager2Fragment ties a tab strip to a ViewPager2. Two small
 * subclasses supply the titles and the page adapter: one has three text pages, and one builds its
 * pages from route strings through PageConfigAdapter. Every test starts the content provider
 * first. Then show adds the fragment to a fresh activity and idles the main looper, so the pager
 * and tabs are set up before any assertion. The routed test registers its route handler with
 * PageRouter before showing the fragment, because the pages look up their fragments as they load.
 */
package com.eltator.baseui.viewpagerfragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.eltator.baseui.viewpager.EmptyFragment
import com.eltator.framework.common.ContextProvider
import com.obvador.app.platform.bridge.PageConfig
import com.obvador.app.platform.bridge.PageConfigAdapter
import com.obvador.app.platform.bridge.PageRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Always three pages, whatever the titles, so the empty-title test can see the pages remain while
 * the tabs are hidden.
 */
class OrdersPagerFragment(private val titles: List<String>) : BaseViewPager2Fragment() {
    /**
     * The fragment manager re-creates fragments through a no-argument constructor; a re-created
     * instance has no titles.
     */
    constructor() : this(emptyList())

    override fun inflateTabTitleText() = titles

    override fun createViewPagerAdapter() = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Each page is a bare TextView sized to fill the pager, because ViewPager2 requires its
        // pages to match its own size.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "page $position"
        }
        override fun getItemCount() = 3
    }
}

class RoutedPagerFragment(private val routes: List<String>) : BaseViewPager2Fragment() {
    constructor() : this(emptyList())

    /**
     * One PageConfig per route, in route order. The array is kept on the fragment so the test can
     * later read each page's loaded flag and fragment.
     */
    val pages = routes.map { PageConfig(it) }.toTypedArray()

    override fun inflateTabTitleText() = routes

    /**
     * The adapter gets the same array, so the test's view of the pages and the adapter's are one.
     */
    override fun createViewPagerAdapter() = PageConfigAdapter<PageConfig>(this).also { it.pageConfigs = pages }
}

@RunWith(RobolectricTestRunner::class)
class BaseViewPager2FragmentTest {
    @Before
    fun startApp() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
    }

    /**
     * commitNow makes the fragment's view exist on return. Idling the main looper then runs posted
     * work, such as the pager's first layout and tab set-up.
     */
    private fun <T : BaseViewPager2Fragment> show(fragment: T) = fragment.also {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachPageGetsTheTabOfItsTitleAndATabSelectsItsPage() {
        val fragment = show(OrdersPagerFragment(listOf("All", "Unpaid", "Shipped")))
        val tabs = fragment.getTabLayout()
        // Tabs appear in title order, one per title.
        assertEquals(listOf("All", "Unpaid", "Shipped"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Selecting tab 2 moves the pager only once posted work runs. setCurrentPage goes the
        // other way, and the tab follows with no idle.
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, fragment.getViewPager().currentItem)
        fragment.setCurrentPage(1, false)
        assertEquals(1, tabs.selectedTabPosition)
    }

    @Test
    fun withoutTitlesTheTabsAreHidden() {
        // With no titles the tab strip is GONE, yet the adapter still serves its 3 pages.
        val fragment = show(OrdersPagerFragment(emptyList()))
        assertEquals(View.GONE, fragment.getTabLayout().visibility)
        assertEquals(3, fragment.getViewPager().adapter!!.itemCount)
    }

    @Test
    fun aRoutedPageSwapsItsPlaceholderForTheFragmentOfItsRouteAndAnUnknownRouteKeepsIt() {
        val orders = Fragment()
        // The handler returns the one orders fragment only for a request whose status query is
        // unpaid. For anything else takeIf gives null.
        PageRouter.register("native://page/orders") { request -> orders.takeIf { request.route.getQueryParameter("status") == "unpaid" } }
        val fragment = show(RoutedPagerFragment(listOf("native://page/orders?status=unpaid", "native://page/unknown")))
        // Moving to page 1 and idling makes both pages load.
        fragment.setCurrentPage(1, false)
        shadowOf(Looper.getMainLooper()).idle()

        // The routed page is loaded with its fragment added. The unknown route stays unloaded and
        // keeps its EmptyFragment placeholder. The child manager holds exactly these two, so the
        // routed page's placeholder was removed.
        val (routed, unknown) = fragment.pages
        assertTrue(routed.loaded)
        assertTrue(orders.isAdded)
        assertFalse(unknown.loaded)
        assertTrue(unknown.fragment is EmptyFragment && unknown.fragment.isAdded)
        assertEquals(setOf(orders, unknown.fragment), fragment.childFragmentManager.fragments.toSet())
    }
}
