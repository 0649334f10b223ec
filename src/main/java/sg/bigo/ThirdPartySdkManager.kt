/*
 * Loads plugin settings: init first fills pluginInfoMap from the JSON list cached in preferences,
 * then fetches the list from the server in a global coroutine. That coroutine only rewrites the
 * cache and does not update the map.
 */
package sg.bigo

import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.common.ext.launchInGlobal
import sg.bigo.http.GsonUtil
import sg.bigo.http.PluginInfo
import sg.bigo.http.ShopperApi
import sg.bigo.service.BaseSdkConfig
import sg.bigo.sp.AppPrefs

object ThirdPartySdkManager{
    val pluginInfoMap = HashMap<String, PluginInfo>()
    val sdkConfigMap = HashMap<String, BaseSdkConfig>()
    fun init(){
        try { // 加载缓存配置
            val pluginInfo = AppPrefs.pluginInfo
            DebugLogger.info("last cached config: $pluginInfo")
            //使用gson从本地读取插件配置
            val infos : List<PluginInfo>? = GsonUtil.toList(pluginInfo)
            //加载本地的插件配置
            if (infos != null) {
                for (info in infos) {
                    // When two entries share a pluginType, the later one in the list wins.
                    pluginInfoMap[info.pluginType] = info
                }
            }
        } catch (e: Exception) {
            DebugLogger.error(e, "load config cache error")
        }

        launchInGlobal {
            try {
                // 加载服务端配置
                val pluginInfoList = ShopperApi.api.getPluginList().data
                val json = GsonUtil.toJson(pluginInfoList)
                // A null JSON result is stored as an empty string, which toList treats as no
                // cached list.
                AppPrefs.pluginInfo = json ?: ""
                DebugLogger.info("save server config $json")
            } catch (e: Exception) {
                DebugLogger.error(e, "getPluginList error")
            }
        }
    }
}
