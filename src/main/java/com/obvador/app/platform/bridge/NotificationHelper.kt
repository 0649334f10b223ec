/*
 * Posts a high-importance notification that opens a given Intent, with a large icon that may be
 * fetched and decoded through the Fresco image pipeline. showNotification creates the "default"
 * channel and fills a Notification.Builder. It wraps the intent in a one-shot PendingIntent keyed
 * by the notification id, picks the large icon, then posts under that same id. loadBitmap blocks
 * the calling thread until Fresco delivers a final result.
 */
package com.obvador.app.platform.bridge

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.eltator.appbuilder.R
import com.eltator.framework.common.utils.Utils

object NotificationHelper {
    /**
     * 渠道名称
     */
    @JvmField
    val CHANNEL_NAME: CharSequence = "自建通道消息"

    /**
     * Returns the image scaled down to fit 300x300, as a copied Bitmap, or null if any step
     * throws, including a failed fetch or an empty result.
     */
    fun loadBitmap(uri: Uri): Bitmap? {
        return try {
            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(ResizeOptions(300, 300))
                .build()
            val dataSource: DataSource<CloseableReference<CloseableImage>> =
                Fresco.getImagePipeline().fetchDecodedImage(request, this)
            val imageReference =
                DataSources.waitForFinalResult(dataSource) as CloseableReference<CloseableBitmap>
            val underlying = imageReference.get().underlyingBitmap
            // The copy is made before the reference is closed, because once it is closed the
            // pipeline may recycle the underlying bitmap. A null config falls back to ARGB_8888.
            val bitmap = underlying.copy(underlying.config ?: Bitmap.Config.ARGB_8888, false)
            CloseableReference.closeSafely(imageReference)
            dataSource.close()
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 显示通知
     */
    fun showNotification(
        ticker: String,
        title: String,
        text: String,
        realIntent: Intent,
        id: Int,
        largeIconUrl: String,
    ) {
        // 获得NotificationManager对象用来管理NotificationChannel
        val notificationManager = Utils.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val SDK_INT = Build.VERSION.SDK_INT
        var notification: Notification? = null
        // This runs on every call. Creating a channel with an id that already exists is allowed
        // and does not reset settings the user has changed.
        val mChannel = NotificationChannel("default", CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
        val builder = Notification.Builder(Utils.getContext(), "default")
        notificationManager.createNotificationChannel(mChannel)
        builder.setSmallIcon(R.drawable.icon_launcher_push)
        builder.setTicker(ticker)
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setWhen(System.currentTimeMillis())
        // 设置通知后自动清空Notification
        builder.setAutoCancel(true)
        // 创建跳转intent
        val pendingIntent = PendingIntent.getActivity(
            Utils.getContext(),
            id,
            realIntent,
            if (SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 (S) a PendingIntent must declare its mutability. Using id as the
                // request code keeps the intents of different notifications distinct.
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_ONE_SHOT
            }
        )
        builder.setContentIntent(pendingIntent)
        // An empty URL and a URL ending in ".gif" both get the bundled launcher icon. Any other
        // URL is loaded through Fresco, and if loading fails the notification has no large icon.
        if (largeIconUrl.length > 0) {
            if (largeIconUrl.endsWith(".gif")) {
                builder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        Utils.getContext().resources,
                        R.drawable.icon_launcher
                    )
                )
            } else {
                val uri = Uri.parse(largeIconUrl)
                // This blocks until the image pipeline finishes, so showNotification blocks as
                // well for non-GIF URLs.
                val bitmap = loadBitmap(uri)
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                }
            }
        } else {
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    Utils.getContext().resources,
                    R.drawable.icon_launcher
                )
            )
        }
        // builder.notification is the deprecated getter that builds the Notification. The
        // auto-cancel flag set here repeats setAutoCancel(true).
        notification = builder.notification
        notification!!.flags = notification!!.flags or Notification.FLAG_AUTO_CANCEL
        // Assigning defaults makes sound the only default, replacing any vibration or light
        // defaults.
        notification!!.defaults = Notification.DEFAULT_SOUND

        // 通过notificationManager 来发起通知。id区分
        notificationManager.notify(id, notification)
    }
}
