/*
 * Supplies a fragment whose view is a bare View built from the inflater's context, with no layout
 * inflated.
 */
package com.eltator.baseui.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class EmptyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View(inflater.context)
    }
}
