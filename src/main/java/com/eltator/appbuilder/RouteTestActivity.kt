package com.eltator.appbuilder

import android.content.Intent
import android.os.Bundle
import android.view.View
import java.util.HashMap
import sg.bigo.mobile.android.flutter.terra.router.NativeBaseActivity

class RouteTestActivity : NativeBaseActivity() {

    override fun getRouteUrl(): String {
        return "native://page/test/route_test1"
    }

    override fun getRouteParams(): HashMap<String, String>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_test)
        findViewById<View>(R.id.test)!!.setOnClickListener {
            // The !! above throws if the layout lacks the test view. Each tap starts
            // RouteTest2Activity for a result, with request code 0.
            startActivityForResult(Intent(this, RouteTest2Activity::class.java), 0)
        }
    }
}
