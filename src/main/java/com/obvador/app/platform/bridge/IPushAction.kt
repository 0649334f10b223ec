/*
 * execute gets the push's id and the action string that named this action.
 */
package com.obvador.app.platform.bridge

/**
 * An action that an opened push runs when its link names it (found through ServiceLoader by
 * PushManager): [name] is the link's authority and path.
 */
interface IPushAction {
    val name: String

    fun execute(pushId: String, action: String)
}
