/*
 * Abstract base fragment that pairs the binding's ViewPager2 with its TabLayout. initView sets
 * pager defaults, installs the subclass's adapter, logs scroll-state changes and either links tabs
 * to pages or hides the tab strip. Subclasses supply the adapter and the tab titles. The public
 * setters forward straight to the two bound views, so they depend on binding being available.
 */
package com.eltator.baseui.viewpagerfragment

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.baseui.BaseFragment
import com.eltator.baseui.databinding.FragmentOrderListMainBinding

abstract class BaseViewPager2Fragment : BaseFragment<FragmentOrderListMainBinding>() {

    override fun initView() {
        // These defaults are applied before the adapter is attached; subclasses can change them
        // later through the setters below.
        setUserInputEnabled(true)
        setViewPagerOrientation(ViewPager2.ORIENTATION_HORIZONTAL)

        binding.apply {
            mViewPager.apply {
                adapter = createViewPagerAdapter()
                // Keeps two pages on each side of the current one created beyond the visible page.
                offscreenPageLimit = 2

                // The cast assumes the pager's first child is its internal RecyclerView and throws
                // if it is not.
                val recyclerView = getChildAt(0) as RecyclerView
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        DebugLogger.log("onScrollStateChanged newState: " + newState)
                    }
                })
            }

            // mTabTitles calls inflateTabTitleText on every read, including once per tab inside
            // the mediator callback. The list needs an entry for every adapter position; e.g. with
            // three pages, tab 2 reads mTabTitles[2].
            if (mTabTitles.isNotEmpty()) {
                TabLayoutMediator(mTabLayout, mViewPager) { tab, position ->
                    tab.text = mTabTitles[position]
                }.attach()
            } else {
                // With no titles the tab strip is hidden and never linked to the pager.
                mTabLayout.visibility = View.GONE
            }
        }
    }

    /**
     * ViewPager2 Methods
     */
    fun getTabLayout(): TabLayout = binding.mTabLayout

    fun getViewPager(): ViewPager2 = binding.mViewPager

    abstract fun createViewPagerAdapter(): RecyclerView.Adapter<*>

    /**
     * Not cached: each access builds a fresh list through inflateTabTitleText.
     */
    private val mTabTitles: List<String>
        get() = inflateTabTitleText()

    abstract fun inflateTabTitleText(): List<String>

    fun setCurrentPage(position: Int, smoothScroll: Boolean) {
        binding.mViewPager.setCurrentItem(position, smoothScroll)
    }

    fun setViewPagerOrientation(@ViewPager2.Orientation orientation: Int) {
        binding.mViewPager.orientation = orientation
    }

    fun setOffscreenPageLimit(limit: Int) {
        binding.mViewPager.offscreenPageLimit = limit
    }

    fun setUserInputEnabled(enabled: Boolean) {
        binding.mViewPager.isUserInputEnabled = enabled
    }

    /**
     * Pads the inner RecyclerView on both sides and turns off clipToPadding so neighbouring pages
     * show in the padding; e.g. 40 leaves a 40px strip of each neighbour visible.
     */
    fun setMarginPreview(@Px poseSpacing: Int) {
        (binding.mViewPager.getChildAt(0) as RecyclerView).apply {
            setPadding(poseSpacing, 0, poseSpacing, 0)
            clipToPadding = false
        }
    }

    /**
     * Replaces any existing page transformer with a composite holding only a
     * MarginPageTransformer, which spaces pages translate px apart while scrolling.
     */
    fun setMarginTranslate(@Px translate: Int) {
        binding.mViewPager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(translate))
        })
    }

    /**
     * TabLayout Methods
     */
    fun setTabGravity(@TabLayout.TabGravity gravity: Int) {
        binding.mTabLayout.tabGravity = gravity
    }

    fun setTabMode(@TabLayout.Mode mode: Int) {
        binding.mTabLayout.tabMode = mode
    }

    /**
     * Despite its name, mode is a drawable resource id used as the selected-tab indicator.
     */
    fun setTabIndicator(@DrawableRes mode: Int) {
        binding.mTabLayout.setSelectedTabIndicator(mode)
    }

    fun setTabIndicatorColor(@ColorInt color: Int) {
        binding.mTabLayout.setSelectedTabIndicatorColor(color)
    }

    /**
     * 指示器宽度与文字宽度是否匹配
     */
    fun setTabIndicatorFullWidth(tabIndicatorFullWidth: Boolean) {
        binding.mTabLayout.isTabIndicatorFullWidth = tabIndicatorFullWidth
    }

    fun setTabTextColors(@Nullable textColor: ColorStateList) {
        binding.mTabLayout.setTabTextColors(textColor)
    }
}
