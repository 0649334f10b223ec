package com.eltator.baseui.view

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.eltator.baseui.res.R
import com.eltator.baseui.rv.MaxHeightRecyclerView
import com.eltator.framework.common.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loadingSpinnerTakesItsLookFromItsAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.clpb_strokeWidth, "6px")
            .addAttribute(R.attr.clpb_centerRadius, "20px")
            .addAttribute(R.attr.clpb_color, "#FF0000")
            .build()
        val drawable = CircularLoadingProgressBar(context, attrs).indeterminateDrawable as CircularProgressDrawable
        assertEquals(6f, drawable.strokeWidth)
        assertEquals(20f, drawable.centerRadius)
        assertEquals(Color.RED, drawable.colorSchemeColors.single())
    }

    @Test
    fun tappingADashLinedTitleShowsItsTips() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.titleDesc, "Ships in 2 days").build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val title = DashLineTextView(activity, attrs).apply { text = "Delivery" }
        activity.setContentView(title)

        title.performClick()

        val popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("Ships in 2 days", (popup.contentView as TextView).text.toString())
        assertTrue(popup.isShowing)
    }

    @Test
    fun aListTallerThanItsMaxHeightIsCutToIt() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxHeight, "100px").build()
        val list = MaxHeightRecyclerView(context, attrs).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(context).apply { minimumHeight = 60 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 10
            }
        }
        val width = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        val unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        list.measure(width, unbounded)
        assertEquals(100, list.measuredHeight)

        list.maxHeight = null
        list.measure(width, unbounded)
        assertEquals(600, list.measuredHeight)
    }
}
