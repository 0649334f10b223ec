/*
 * Keeps one instance of each app bridge in a singleton object. All fields are built together the
 * first time the object is touched. registerBridges then passes a subset of them to BridgeManager.
 */
package com.obvador.app.platform.bridge

import com.eltator.appbuilder.bridge.DebugToolBridgeImpl
import com.eltator.appbuilder.bridge.ExceptionReportBridgeImpl
import com.eltator.appbuilder.bridge.LoginBridgeImpl
import com.eltator.appbuilder.bridge.PermissionBridgeImpl
import com.eltator.appbuilder.bridge.StalarEnvBridgeImpl
import com.eltator.appbuilder.bridge.SystemBridgeImpl

/**
 * 注册 bridge
 **/
object BridgeRegistry {
    /**
     * Kotlin builds these object fields in declaration order on first access to BridgeRegistry, so
     * this one is built first and envBridge last.
     */
    val stalarEnvBridge: StalarEnvBridgeImpl = StalarEnvBridgeImpl()
    val systemBridge: SystemBridgeImpl = SystemBridgeImpl()
    val loginBridge: LoginBridgeImpl = LoginBridgeImpl()
    val webBridge: WebBridge = WebBridge()
    val debugToolBridge: DebugToolBridgeImpl = DebugToolBridgeImpl()
    val networkBridge: NetworkBridge = NetworkBridge()
    val deviceInfoBridge: DeviceInfoBridge = DeviceInfoBridge()
    val imageBridge: ImageBridge = ImageBridge()
    val frameworkEnvBridge: FrameworkEnvBridge = FrameworkEnvBridge()
    val navigationBridge: NavigationBridge = NavigationBridge()
    val cacheBridge: CacheBridge = CacheBridge()
    val storageBridge: StorageBridge = StorageBridge()
    val pageBridge: PageBridge = PageBridge()
    val shareBridge: ShareBridge = ShareBridge()
    val uiBridge: UiBridge = UiBridge()
    val clipboardBridge: ClipboardBridge = ClipboardBridge()
    val dialPhoneBridge: DialPhoneBridge = DialPhoneBridge()
    val payBridge: PayBridge = PayBridge()
    val locationBridge: LocationBridge = LocationBridge()
    val contactBridge: ContactBridge = ContactBridge()
    val scanBridge: ScanBridge = ScanBridge()
    val sensorBridge: SensorBridge = SensorBridge()
    val reportRequestHandler: ReportRequestHandler = ReportRequestHandler()
    val envBridge: EnvBridge = EnvBridge()

    /**
     * The share bridge, the stalar environment bridge and the handlers that have no field here are
     * registered; the other fields are only built. A bridge adds its routes when it is built.
     */
    fun registerBridges() {
        // The call to registerBridges initialises the object first, so every field above is built
        // before any registration here runs.
        BridgeManager.registerBridge(shareBridge)
        // The stalar environment bridge goes through its own BridgeManager method and not through
        // registerBridge.
        BridgeManager.registerStalarEnvBridge(stalarEnvBridge)
        // These handlers are created fresh on each call, so a second call registers new instances,
        // while shareBridge is the same field instance each time; the list is registered in its
        // written order.
        listOf(NativeRouterBridge(), NativeConfigsHandler(), PrefStringHandler(), AdReportBridge(), StatisReporter(),
            ExceptionReportBridgeImpl(), PermissionBridgeImpl()).forEach(BridgeManager::registerBridge)
    }
}
