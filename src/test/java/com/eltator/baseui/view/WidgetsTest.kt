/*
 * Builds the library's custom views directly from a test context and Robolectric attribute sets.
 * It then drives them with clicks, measure and layout passes, draws and raw touch events. Each
 * test reads the view's state back: drawable settings, popup contents, measured sizes, child
 * positions, the callbacks fired and the load-more decoration's position. The load-more and
 * max-height tests give every item a fixed minimum height, so the expected sizes are simple sums.
 */
package com.eltator.baseui.view

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.eltator.baseui.databinding.BaseuiLayoutPopupTitleDescBinding
import com.eltator.baseui.res.R
import com.eltator.baseui.rv.LoadMoreDecoration
import com.eltator.baseui.rv.MaxHeightRecyclerView
import com.eltator.framework.common.ContextProvider
import com.eltator.framework.ui.picker.dataPicker.PickerView
import com.eltator.framework.ui.recyclerview.RecyclerViewWrapper
import com.eltator.framework.ui.picker.statePicker.StatePickerView
import com.eltator.framework.ui.tint.TintImageButton
import com.eltator.framework.ui.tint.TintTextView
import com.eltator.framework.ui.R as UiR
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
        // Dimensions given in px map straight to float pixels, so 6px and 20px read back as 6f and
        // 20f.
        val drawable = CircularLoadingProgressBar(context, attrs).indeterminateDrawable as CircularProgressDrawable
        assertEquals(6f, drawable.strokeWidth)
        assertEquals(20f, drawable.centerRadius)
        assertEquals(Color.RED, drawable.colorSchemeColors.single())
    }

    @Test
    fun tappingADashLinedTitleShowsItsTips() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        // The titleDesc attribute is the text the tips popup shows.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.titleDesc, "Ships in 2 days").build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val title = DashLineTextView(activity, attrs).apply { text = "Delivery" }
        activity.setContentView(title)

        title.performClick()

        val popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("Ships in 2 days", BaseuiLayoutPopupTitleDescBinding.bind(popup.contentView).tvDesc.text.toString())
        assertTrue(popup.isShowing)

        // tips taken away again: a tap shows nothing
        title.titleTips = null
        title.performClick()
        assertEquals(popup, Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
    }

    @Test
    fun aListTallerThanItsMaxHeightIsCutToIt() {
        // maxHeight in px sets the cap on the list's height.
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
        // An unspecified height lets the list want all ten 60 px items, which is 600 px, and the
        // 100 px cap cuts this down to 100.
        list.measure(width, unbounded)
        assertEquals(100, list.measuredHeight)

        // Clearing maxHeight removes the cap, so the full 600 px comes back.
        list.maxHeight = null
        list.measure(width, unbounded)
        assertEquals(600, list.measuredHeight)
    }

    @Test
    fun titleBarShowsItsAttributesAndRightButtonsAndItsBackIconFinishes() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.title, "Orders")
            .addAttribute(R.attr.rightText, "Edit")
            .build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = CommonTitleBar(activity, attrs)
        activity.setContentView(bar)
        // The title and rightText attributes land in the bar's binding views.
        assertEquals("Orders", bar.binding.tvTitle.text.toString())
        assertEquals("Edit", bar.binding.tvRight.text.toString())

        val clicked = mutableListOf<Int>()
        // The second button is disabled, so only id 7 should reach the click callback; setting the
        // buttons must also hide the single right text.
        bar.setRightBtnInfo(
            listOf(
                CommonTitleBar.RightBtnInfo().apply { title = "Share"; id = 7 },
                CommonTitleBar.RightBtnInfo().apply { title = "Off"; id = 8; enable = false },
            )
        ) { clicked += it }
        // Idles the main looper so any work the bar posted while adding buttons has run before the
        // container's children are read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val buttons = (0 until bar.binding.rightBtnContainer.childCount).map { bar.binding.rightBtnContainer.getChildAt(it) }
        buttons.forEach { it.performClick() }
        assertEquals(listOf(7), clicked)
        assertEquals(View.GONE, bar.binding.tvRight.visibility)

        bar.binding.ivLeft.performClick()
        // The left back icon must finish the host activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadMoreRoomBelowTheLastItemAsksForTheNextPageUntilALoadFails() {
        var loads = 0
        var loadSucceeds = true
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(context).apply { minimumHeight = 30 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 3
            }
        }
        // The callback counts loads and returns whether the load succeeded; threshold 40 is the
        // space expected below the last item.
        val decoration = LoadMoreDecoration(TextView(context), { loads++; loadSucceeds }, threshold = 40)
        list.addItemDecoration(decoration)
        // Forces a full measure and layout at 200 by 500 px, which is when the decoration is
        // expected to ask for the next page.
        val layout = { list.requestLayout(); list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 200, 500) }
        layout()
        // The list has room to spare below its last item, so the first layout asks for exactly one
        // load.
        assertEquals(1, loads)
        // Three 30 px items end at 90, and the last one gets the 40 px threshold as its bottom
        // offset, giving 130.
        assertEquals(130, list.getChildAt(2).bottom + list.layoutManager!!.getBottomDecorationHeight(list.getChildAt(2)))
        list.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 500, android.graphics.Bitmap.Config.ARGB_8888)))
        // Drawing places the load-more view at the last item, index 2.
        assertEquals(2, decoration.drawPosition)

        loadSucceeds = false
        // Two invalidate-and-layout rounds follow. The first asks again and gets a failure, and
        // the second must not ask once a load has failed, which leaves two loads.
        list.invalidateItemDecorations()
        layout()
        list.invalidateItemDecorations()
        layout()
        assertEquals(2, loads)
        list.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 500, android.graphics.Bitmap.Config.ARGB_8888)))
        // After the failed load, the load-more view is drawn at no position, which is reported as
        // -1.
        assertEquals(-1, decoration.drawPosition)
    }

    @Test
    fun tintButtonTintsItsImageDimsItWhilePressedAndDrawsItsShape() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(UiR.attr.imgTint, "#FF0000")
            .addAttribute(UiR.attr.imgPressedAlpha, "0.5")
            .addAttribute(UiR.attr.solidColor, "#00FF00")
            .build()
        // A plain white image lets the tint and alpha changes be read straight off the drawable.
        val button = TintImageButton(context, attrs).apply { setImageDrawable(ColorDrawable(Color.WHITE)) }

        button.isPressed = true
        // A pressed alpha of 0.5 times 255 is 127.5, so 126 to 127 is accepted to allow for
        // rounding.
        assertTrue(button.drawable.alpha in 126..127)
        // The red tint is applied to the image as an SRC_IN colour filter.
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), button.drawable.colorFilter)
        button.isPressed = false
        assertEquals(255, button.drawable.alpha)
        // The solidColor attribute fills the background shape, which is read from the current
        // state of its state list.
        val shape = (button.background as StateListDrawable).current as GradientDrawable
        assertEquals(Color.GREEN, shape.color!!.defaultColor)

        // a tinted text laid out disabled refreshes its state before its tints exist
        val disabled = Robolectric.buildAttributeSet().addAttribute(android.R.attr.enabled, "false").build()
        assertEquals(false, TintTextView(context, disabled).isEnabled)
    }

    @Test
    fun statePickerSizesItsWheelFromItsAttributesAndReportsCancelAndConfirm() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(UiR.attr.itemWidth, "120px").build()
        val picker = StatePickerView(context, attrs)
        val calls = mutableListOf<String>()
        picker.setCallback(StatePickerView.CallBack({ calls += "cancel" }, { calls += "confirm" }))
        // Measured at 400 px wide with a free height, then laid out at that size so child
        // positions are final.
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        picker.layout(0, 0, 400, picker.measuredHeight)

        val wheel = (0 until picker.childCount).map { picker.getChildAt(it) }.single { it is PickerView }
        assertEquals(120, wheel.width)
        // The 120 px wheel is centred in 400 px: (400 - 120) / 2 = 140.
        assertEquals(140, wheel.left)
        picker.findViewById<View>(UiR.id.confirm)!!.performClick()
        picker.findViewById<View>(UiR.id.cancel)!!.performClick()
        // The callbacks must fire in click order, confirm then cancel.
        assertEquals(listOf("confirm", "cancel"), calls)
    }

    @Test
    fun tabViewShowsItsTitleInTheGivenSizeColourAndWeight() {
        val tab = CustomMaterialTabView(context).apply {
            setTitleText("Paid")
            titleTextColor = Color.BLUE
            // The size is in sp, so the title's pixel size is 18 times the scaled density;
            // animated false applies it at once.
            setTextSize(18f, animated = false)
            setTitleTextBold(true)
        }
        val title = tab.findViewById<TextView>(com.eltator.baseui.R.id.tab_view_title)!!
        assertEquals("Paid", title.text.toString())
        assertEquals(Color.BLUE, title.currentTextColor)
        assertEquals(18f * context.resources.displayMetrics.scaledDensity, title.textSize)
        // Bold is checked through the style of the title's typeface.
        assertEquals(android.graphics.Typeface.BOLD, title.typeface.style)
    }

    @Test
    fun listWrapperCallsATapAClickButNotADragAndSwallowsTouchesWhileIntercepting() {
        var clicks = 0
        val list = RecyclerViewWrapper(context).apply {
            layoutManager = LinearLayoutManager(context)
            onClickEvent = { clicks++ }
        }
        // Sends each action with its y coordinate at x = 10, with every event stamped at time 0.
        val gesture = { points: List<Pair<Int, Float>> ->
            points.forEach { (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0)) }
        }
        // A tap, with down and up at the same point, which counts as one click.
        gesture(listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_UP to 10f))
        // A drag of 190 px between down and up, which must not count as a click.
        gesture(listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f))
        list.interceptTouchEvent = true
        // While interceptTouchEvent is true the tap is swallowed, so the count stays at 1.
        gesture(listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_UP to 10f))
        assertEquals(1, clicks)
    }
}
