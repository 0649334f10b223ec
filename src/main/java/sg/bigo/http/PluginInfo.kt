/*
 * One server plugin entry; pluginType is its key in ThirdPartySdkManager.pluginInfoMap.
 */
package sg.bigo.http

import androidx.annotation.Keep

@Keep
class PluginInfo(val pluginType: String, val open: Int, val config: String)
