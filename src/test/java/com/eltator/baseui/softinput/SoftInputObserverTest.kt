/*
 * Checks both soft-keyboard observers by faking the keyboard: the display height is lowered by the
 * keyboard's height, and a global layout is dispatched on the observer's popup window.
 * SoftInputObserver must report show and hide and slide its input area up by shiftDistance and
 * back. OldSoftInputObserver must move only its listed input views when animateList is off. Each
 * observer is added to the activity's lifecycle and the looper is idled before any keyboard
 * change.
 */
package com.eltator.baseui.softinput

import android.os.Looper
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltator.framework.common.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay

@RunWith(RobolectricTestRunner::class)
class SoftInputObserverTest {
    @Test
    fun keyboardShowingAndHidingFiresTheCallbacksAndSlidesTheInputArea() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val editText = EditText(activity)
        val inputArea = LinearLayout(activity).apply { addView(editText) }
        val listArea = FrameLayout(activity).apply { addView(inputArea) }
        activity.setContentView(listArea)
        val events = mutableListOf<String>()
        val observer = SoftInputObserver(
            inputArea, listArea, editText, LinearLayoutManager(activity),
            onKeyboardShow = { events += "show" }, onKeyboardHide = { events += "hide" },
        )
        activity.lifecycle.addObserver(observer)
        shadowOf(Looper.getMainLooper()).idle()
        // The popup window must already be showing before any keyboard change is faked through it.
        val window = observer.popupWindow!!
        assertTrue(window.isShowing)

        // Robolectric gives a window the display's size as its visible frame: the keyboard takes
        // its height off the display.
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        val screenHeight = ShadowDisplay.getDefaultDisplay().height
        // Simulates a keyboard of the given height; 0 restores the full display.
        val keyboard = { height: Int ->
            display.setHeight(screenHeight - height)
            window.view.viewTreeObserver.dispatchOnGlobalLayout()
            // Runs the slide to its end.
            inputArea.animation?.let { it.getTransformation(0, Transformation()); it.getTransformation(10_000, Transformation()) }
        }
        keyboard(600)
        assertTrue(observer.softInputShown)
        // With the keyboard up, the input area ends shiftDistance pixels above its place.
        assertEquals(-SoftInputObserver.shiftDistance.toFloat(), inputArea.translationY)
        keyboard(0)
        assertFalse(observer.softInputShown)
        assertEquals(0f, inputArea.translationY)
        assertEquals(listOf("show", "hide"), events)
    }

    @Test
    fun oldObserverMovesItsViewsWithTheKeyboardAndReportsIt() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inputArea = EditText(activity)
        val listArea = FrameLayout(activity).apply { addView(inputArea) }
        activity.setContentView(listArea)
        val events = mutableListOf<String>()
        val observer = OldSoftInputObserver(listOf(inputArea), listArea, onSoftShow = { events += "show" }, onSoftHide = { events += "hide" })
        // List animation is off, so the list area must stay where it is while only the input view
        // moves.
        observer.animateList = false
        activity.lifecycle.addObserver(observer)
        shadowOf(Looper.getMainLooper()).idle()

        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        val screenHeight = ShadowDisplay.getDefaultDisplay().height
        // The test treats the newest popup window as the old observer's measuring window and
        // dispatches layouts on its content view.
        val heightWindow = shadowOf(activity.application).latestPopupWindow.contentView
        display.setHeight(screenHeight - 600)
        heightWindow.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(-OldSoftInputObserver.shiftDistance.toFloat(), inputArea.translationY)
        assertEquals(0f, listArea.translationY)
        display.setHeight(screenHeight)
        heightWindow.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(0f, inputArea.translationY)
        assertEquals(listOf("show", "hide"), events)
    }
}
