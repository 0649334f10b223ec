package com.eltator.appbuilder

import android.content.Intent
import android.os.Bundle
import com.eltator.appbuilder.databinding.ActivityRouteDebugBinding
import com.obvador.app.platform.bridge.Navigator
import com.obvador.app.platform.bridge.PopToRootCallback
import java.util.HashMap
import sg.bigo.mobile.android.flutter.terra.container.TerraAppCompatActivity
import sg.bigo.mobile.android.flutter.terra.router.NativeBaseActivity

/**
 * A debug page of the mixed route stack: it opens a Flutter dialog over itself, Flutter pages and
 * the first route test page, and goes home or back to the root.
 */
class RouteDebugActivity : NativeBaseActivity() {

    override fun getRouteUrl(): String = "native://page/test/route_debug"

    override fun getRouteParams(): HashMap<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRouteDebugBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        binding.dialog.setOnClickListener { showFlutterDialogWithUri("flutter://page/dialog", emptyMap()) }
        binding.flutter.setOnClickListener { openFlutter("flutter://page/home") }
        binding.flutterDialog.setOnClickListener { openFlutter("flutter://page/dialog") }
        binding.home.setOnClickListener { startActivity(Intent(this, MainActivity::class.java)) }
        binding.root.setOnClickListener {
            Navigator.instance.popToRoot(object : PopToRootCallback {
                override fun onDone() {}
            })
        }
        binding.test.setOnClickListener { Navigator.instance.open(this, "native://page/test/route_test1", null) }
    }

    private fun openFlutter(uri: String) {
        TerraAppCompatActivity.createIntent(uri, emptyMap(), null)?.let { startActivity(it) }
    }
}
