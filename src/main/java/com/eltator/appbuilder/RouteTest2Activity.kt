package com.eltator.appbuilder

import android.os.Bundle
import android.view.View
import com.obvador.app.platform.bridge.BridgeRegistry
import com.obvador.app.platform.bridge.RouteRequest
import java.util.HashMap
import sg.bigo.mobile.android.flutter.terra.router.NativeBaseActivity

class RouteTest2Activity : NativeBaseActivity() {

    override fun getRouteUrl(): String {
        return "native://page/test/route_test2"
    }

    override fun getRouteParams(): HashMap<String, String>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_test2)
        // The !! throws if the layout lacks flutter_push. Each tap builds a new map with a target
        // url and loginPageType "1", pairs it with the web page route, and passes it to the bridge
        // with a null second argument.
        findViewById<View>(R.id.flutter_push)!!.setOnClickListener {
            val param = HashMap<String, String>()
            param["url"] = "https://www.baidu.com"
            param["loginPageType"] = "1"
            val request = RouteRequest(
                "native://page/web_page",
                param
            )

            BridgeRegistry.navigationBridge.navigate(request, null)
        }
    }
}
