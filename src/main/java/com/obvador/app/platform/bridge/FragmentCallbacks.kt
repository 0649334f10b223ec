/*
 * Logs the fragment lifecycle callbacks it overrides for any FragmentManager it is registered
 * with, one line per event, under a tag that identifies the fragment instance. Callbacks that
 * receive a Bundle also log its entry count. The class is open so a subclass can override single
 * callbacks and keep the rest.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvador.app.platform.bridge.DebugLogger as Logger

open class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
  override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
    // savedInstanceState is null on a first creation, and null?.size().toString() yields the text
    // null, so the line then reads Bundle[null].
    Logger.tag(fragmentTag(f)).log("onFragmentCreated, Bundle[" + savedInstanceState?.size().toString() + "]")
  }

  override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
    Logger.tag(fragmentTag(f)).log("onFragmentViewCreated, Bundle[" + savedInstanceState?.size().toString() + "]")
  }

  override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
    Logger.tag(fragmentTag(f)).log("onFragmentStarted")
  }

  override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
    Logger.tag(fragmentTag(f)).log("onFragmentResumed")
  }

  override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
    Logger.tag(fragmentTag(f)).log("onFragmentStopped")
  }

  override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
    Logger.tag(fragmentTag(f)).log("onFragmentPaused")
  }

  override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
    Logger.tag(fragmentTag(f)).log("onFragmentViewDestroyed")
  }

  override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
    Logger.tag(fragmentTag(f)).log("onFragmentDestroyed")
  }

  override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
    Logger.tag(fragmentTag(f)).log("onFragmentAttached")
  }

  override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
    Logger.tag(fragmentTag(f)).log("onFragmentDetached")
  }

  override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
    Logger.tag(fragmentTag(f)).log("onFragmentSaveInstanceState, Bundle[" + outState.size().toString() + "]")
  }

  fun fragmentTag(fragment: Fragment): String {
    // Class name plus hashCode in hex: a HomeFragment whose hash is 255 becomes HomeFragment@ff,
    // so instances of one class can be told apart in the log.
    return fragment.javaClass.simpleName + "@" + fragment.hashCode().toString(16)
  }
}
