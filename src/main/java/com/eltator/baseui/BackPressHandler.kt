/*
 * Sends a back press through a list of fragments: each fragment that implements this interface
 * gets onBackPress first, and if it returns false the same dispatch recurses into that fragment's
 * child fragments. The result is true if any fragment anywhere in the walked tree consumed the
 * press.
 */
package com.eltator.baseui

import androidx.fragment.app.Fragment
import com.obvador.app.platform.bridge.GenericBase
import com.obvador.app.platform.bridge.Handled
import com.obvador.app.platform.bridge.NotHandled

interface BackPressHandler {

    companion object BackPressDispatcher {

        /**
         * Every fragment in the list is offered the press, even after an earlier one has consumed
         * it. Fragments that do not implement the interface are skipped together with their
         * children.
         */
        fun handleBackPress(fragments: List<Fragment>): Boolean {
            var handled = false;

            fragments.forEach { fragment ->

                if (fragment is BackPressHandler) {
                    val result: GenericBase<Unit> = if (fragment.onBackPress()) {
                        handled = true;
                        Handled(Unit);
                    } else {
                        NotHandled;
                    }

                    when (result) {
                        is NotHandled -> {
                            // not consumed here, let the child fragments try
                            if (handleBackPress(fragment.childFragmentManager.fragments)) {
                                handled = true;
                            }
                        }

                        is Handled -> {
                            result.consume();
                        }
                    }
                }
            }
            return handled;
        }
    }

    fun onBackPress(): Boolean
}
