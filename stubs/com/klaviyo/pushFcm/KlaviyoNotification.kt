// Stand-in for the Klaviyo Android SDK's notification display (com.klaviyo.pushFcm.KlaviyoNotification),
// which is not served: displayNotification posts a Klaviyo notification (title and body on the
// channel "default", opening the app's launch activity with the message's data as
// `com.klaviyo.<key>` extras, as the SDK does) and answers whether it did.
package com.klaviyo.pushFcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.klaviyo.pushFcm.KlaviyoRemoteMessage.body
import com.klaviyo.pushFcm.KlaviyoRemoteMessage.isKlaviyoNotification
import com.klaviyo.pushFcm.KlaviyoRemoteMessage.title

/**
 * The message's url and image_url are ignored: the notification always opens the launch activity
 * and shows no image, where the SDK opens the deep link and shows the image.
 */
class KlaviyoNotification(private val message: RemoteMessage) {

    fun displayNotification(context: Context): Boolean {
        if (!message.isKlaviyoNotification) return false
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_HIGH))
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return false
        message.data.forEach { (key, value) -> intent.putExtra("com.klaviyo.$key", value) }
        val id = message.data.hashCode()
        val notification = Notification.Builder(context, "default")
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_def_app_icon)
            .setContentTitle(message.title)
            .setContentText(message.body)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        manager.notify(id, notification)
        return true
    }
}
