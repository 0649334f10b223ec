// Stand-in for the Klaviyo Android SDK's FCM message parsing (com.klaviyo.pushFcm.KlaviyoRemoteMessage),
// which is not served: the members KlaviyoService reads. A Klaviyo message carries `_k` in its data,
// and a notification of Klaviyo's also a body; title, body, url and image_url are data fields.
package com.klaviyo.pushFcm

import android.net.Uri
import com.google.firebase.messaging.RemoteMessage

object KlaviyoRemoteMessage {
    val RemoteMessage.isKlaviyoMessage: Boolean
        get() = data.containsKey("_k")

    val RemoteMessage.isKlaviyoNotification: Boolean
        get() = isKlaviyoMessage && data.containsKey("body")

    val RemoteMessage.title: String?
        get() = data["title"]

    val RemoteMessage.body: String?
        get() = data["body"]

    val RemoteMessage.deepLink: Uri?
        get() = data["url"]?.let { Uri.parse(it) }

    val RemoteMessage.imageUrl: String?
        get() = data["image_url"]
}
