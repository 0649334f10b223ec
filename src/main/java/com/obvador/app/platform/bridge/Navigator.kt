/*
 * A single instance holds the factories and the home activity that the companion's register and
 * setHome fill. open matches the whole uri string exactly, so the same path with a different query
 * finds no factory and becomes a view intent.
 */
package com.obvador.app.platform.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.eltator.framework.common.utils.Utils
import java.io.Serializable

/**
 * The native page router: a uri opens the page that its factory makes, and any other uri goes
 * out as a view intent; the home page is the root that popToRoot returns to.
 */
class Navigator private constructor() {
    private val factories = HashMap<String, UriIntentFactory>()
    private var home: Class<out Activity>? = null

    fun open(context: Context, uri: String, extras: Serializable?) {
        val intent = factories[uri]?.createIntent(context, extras, uri) ?: Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Starting an activity from a non-activity context throws without FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun popToRoot(callback: PopToRootCallback) {
        // With no home set nothing starts, yet onDone still fires; CLEAR_TOP together with
        // SINGLE_TOP brings an existing home activity forward instead of creating another.
        home?.let {
            Utils.getContext().startActivity(Intent(Utils.getContext(), it).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
        callback.onDone()
    }

    companion object {
        val instance = Navigator()

        fun register(factory: UriIntentFactory) {
            instance.factories[factory.uri] = factory
        }

        fun setHome(home: Class<out Activity>) {
            instance.home = home
        }
    }
}
