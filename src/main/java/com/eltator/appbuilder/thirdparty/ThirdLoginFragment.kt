/*
 * A Fragment whose activity-result callback only passes the result to the base Fragment, with no
 * handling of its own.
 */
package com.eltator.appbuilder.thirdparty

import android.content.Intent
import androidx.fragment.app.Fragment

class ThirdLoginFragment : Fragment() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
