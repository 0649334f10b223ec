package com.eltator.appbuilder

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.eltator.appbuilder.databinding.LayoutSplashBinding
import com.eltator.appbuilder.util.ReferrerSp
import com.eltator.appbuilder.util.SmartLinkHelper
import com.eltator.push.common.bus.PushMessageDispatch
import com.eltator.push.common.model.MsgModel
import com.eltator.push.common.model.PushPayloadModel
import com.google.gson.Gson
import com.qualeren.push.PushManager
import com.obvador.app.platform.bridge.BridgeRegistry
import com.obvador.app.platform.bridge.RedirectRequest
import com.obvador.app.platform.bridge.SplashLogo
import sg.bigo.mobile.android.flutter.terra.container.FlutterBaseActivity

/**
 * The launcher and the root of the task: the Flutter home page, under the splash until its logo is
 * shown. Its creation runs the app's late start; on a cold start it looks for the install's
 * deferred deep link. The links that open it go through [openLink].
 */
class MainActivity : FlutterBaseActivity() {

    override fun getDefaultUri() = "flutter://page/home"

    override fun onCreate(savedInstanceState: Bundle?) {
        StalarApplication.getApp().onFirstActivityCreate()
        super.onCreate(savedInstanceState)
        running = true
        val splash = LayoutSplashBinding.inflate(layoutInflater)
        addContentView(splash.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        SplashLogo.loadLogo(splash.ivLogo) { (splash.root.parent as ViewGroup?)?.removeView(splash.root) }
        if (savedInstanceState == null) {
            if (ReferrerSp.gpReferrer.isEmpty()) SmartLinkHelper.initReferrerClient()
            SmartLinkHelper.checkValidDeferredDeeplink()
        }
        openLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent)
    }

    /**
     * A shop's smart link is resolved and opened; a link of the app's scheme goes to Dart. An opened
     * push notification (FCMService's, marked is_push) hands its payload to the push SDK's actions
     * and to Dart.
     */
    private fun openLink(intent: Intent) {
        val payload = intent.getStringExtra("payload")
        if (intent.getIntExtra("is_push", 0) == 1 && payload != null) {
            PushMessageDispatch.instance.dispatch(MsgModel(MsgModel.PUSH_CHANNEL_FCM, MsgModel.PUSH_TYPE_PlAY_LOAD, payload))
            PushManager.sendPayload(Gson().fromJson(payload, PushPayloadModel::class.java))
        }
        if (!SmartLinkHelper.handleSmartLink(intent) && intent.data?.scheme == apiHost) {
            BridgeRegistry.cacheBridge.send(RedirectRequest(intent.dataString, "0"), null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
    }

    companion object {
        private var running = false

        @JvmStatic
        fun isRunning() = running
    }
}
