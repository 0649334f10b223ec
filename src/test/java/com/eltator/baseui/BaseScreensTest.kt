/*
 * Drives the base screen classes under Robolectric using a host activity whose initial fragment is
 * a counting page. It checks that the page lands in the binding's container and loads its data
 * only once. It also checks that the loading dialog can be shown and hidden from the fragment and
 * from the view model, and that back presses reach the fragment before the activity. The last test
 * uses a plain FragmentActivity to check how FragmentBackPressedHandler treats a shown fragment
 * compared with a hidden one on the back stack.
 */
package com.eltator.baseui

import android.os.Bundle
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.eltator.baseui.databinding.ActivityFragmentContainerBinding
import com.eltator.baseui.databinding.CommonLayoutProgressDialogBinding
import com.eltator.baseui.dialog.LoadingDialog
import com.eltator.framework.common.ContextProvider
import com.eltator.framework.common.ext.FragmentBackPressedHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PageFragment : BaseFragment<CommonLayoutProgressDialogBinding>(), BackPressHandler {
    /**
     * Counts lazyLoadData calls; the first test expects exactly one, even after a pause and
     * resume.
     */
    var loads = 0
    /**
     * Returned from onBackPress; true means the fragment consumed the press, so the activity must
     * not finish.
     */
    var handlesBack = true
    override fun initView() {}
    override fun lazyLoadData() { loads++ }
    override fun onBackPress() = handlesBack
}

class PageViewModel : BaseViewModel()

class HostActivity : BaseMvvmActivity<ActivityFragmentContainerBinding, PageViewModel>() {
    /**
     * The pair is the container id and the fragment placed in it at start; the tests find that
     * fragment again under the tag "main_fragment".
     */
    override fun getInitialFragment(savedInstanceState: Bundle?): Pair<Int, Fragment>? = R.id.flContent to PageFragment()
}

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    @Before
    fun startApp() {
        // Sets up ContextProvider before any screen is built, so the base classes find it in
        // place.
        Robolectric.setupContentProvider(ContextProvider::class.java)
    }

    /**
     * Runs everything queued on the main looper, such as fragment transactions and dialog shows
     * posted by the screens.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun screenShowsItsBindingFirstFragmentAndLoadingDialog() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val page = activity.supportFragmentManager.findFragmentByTag("main_fragment") as PageFragment
        // The page's root view must sit directly in flContent from the activity's binding.
        assertSame(activity.binding.flContent, page.requireView().parent)
        assertEquals(1, page.loads)
        // Pausing and resuming must not trigger a second lazy load.
        controller.pause().resume()
        assertEquals(1, page.loads)

        page.showDialog("Loading")
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LoadingDialog>().single()
        assertEquals("Loading", dialog.binding.tvTip.text.toString())
        page.dismissDialog()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is LoadingDialog })

        // Both the loading request and the toast go through the view model, so the activity must
        // turn them into a LoadingDialog and a toast once the looper runs.
        activity.vm.showLoading("Saving")
        activity.vm.toastLiveData.value = "Saved"
        idle()
        assertEquals("Saving", activity.supportFragmentManager.fragments.filterIsInstance<LoadingDialog>().single().binding.tvTip.text.toString())
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backPressGoesToTheFragmentsFirst() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        val page = activity.supportFragmentManager.findFragmentByTag("main_fragment") as PageFragment
        // The page returns true, so the press is consumed and the activity stays open.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        page.handlesBack = false
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnAShownFragmentRunsItsActionAndOnAHiddenOnePopsTheBackStack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        val list = Fragment()
        val detail = Fragment()
        manager.beginTransaction().add(android.R.id.content, list).commitNow()
        // Uses commit() followed by executePendingTransactions because commitNow cannot be
        // combined with addToBackStack; hiding list leaves detail as the shown fragment.
        manager.beginTransaction().add(android.R.id.content, detail).hide(list).addToBackStack(null).commit()
        manager.executePendingTransactions()
        var actions = 0
        // Builds a back callback for a fragment that forwards to FragmentBackPressedHandler, with
        // an action that counts its runs.
        val onBack = { fragment: Fragment ->
            val handler = FragmentBackPressedHandler(fragment) { actions++ }
            object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = handler(this) }
        }
        activity.onBackPressedDispatcher.addCallback(detail, onBack(detail))
        // detail is shown, so its callback runs the action once.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, actions)

        // The newest enabled callback gets the press first, so the callback for the hidden list
        // takes the next press. It pops the back stack instead of running the action, which leaves
        // the count at 1 and no back stack entries.
        activity.onBackPressedDispatcher.addCallback(list, onBack(list))
        activity.onBackPressedDispatcher.onBackPressed()
        manager.executePendingTransactions()
        assertEquals(1, actions)
        assertEquals(0, manager.backStackEntryCount)
    }
}
