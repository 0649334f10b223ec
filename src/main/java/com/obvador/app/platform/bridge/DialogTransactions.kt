/*
 * Shows a dialog fragment through a transaction that the caller supplies, instead of through
 * DialogFragment.show.
 */
package com.obvador.app.platform.bridge

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction

object DialogTransactions {
    /** Shows [dialog] through [transaction], committed even after the state is saved. */
    fun show(dialog: DialogFragment, transaction: FragmentTransaction, tag: String?) {
        // After the state is saved, the added dialog may be lost if the activity is restored.
        transaction.add(dialog, tag).commitAllowingStateLoss()
    }
}
