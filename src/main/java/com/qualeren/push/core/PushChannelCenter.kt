/*
 * Finds Dismissible implementations with ServiceLoader and keeps only those whose isDismissible is
 * true. When register runs, it calls dismiss on each of them from a global coroutine on the IO
 * dispatcher.
 */
package com.qualeren.push.core

import com.obvador.app.platform.bridge.AppDispatchers
import com.obvador.app.platform.bridge.Dismissible
import com.eltator.framework.common.ext.launchInGlobal
import java.util.ServiceLoader

class PushChannelCenter {

    // 获取推送的实现类
    val pushChannelList: List<Dismissible> by lazy {
        ServiceLoader.load(Dismissible::class.java).toList()
            .filter { it.isDismissible }
            .toMutableList()
    }

    fun register() {
        channelRegister()
    }

    fun channelRegister() {
        // 获取推送的实现类并进行注册
        launchInGlobal(AppDispatchers.io()) {
            pushChannelList.forEach {
                it.dismiss()
            }
        }
    }

}
