/*
 * Posts the player notification, and reposts it on each call: every call builds a new notification
 * under id 1, which replaces whatever that id showed before.
 */
package com.renvinex.audioguiaarchidiocesis.ui.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint

/**
 * The player's notification on channel1: the point's title, the guide's icon and one play/pause
 * action that broadcasts PLAY_AUDIOGUIA with actionname actionplay.
 */
object CreateNotification {

    const val CHANNEL_ID = "channel1"
    const val NOTIFICATION_ID = 1

    fun createNotification(context: Context, monumentPoint: MonumentPoint, actionIcon: Int, largeIcon: Int) {
        // setPackage limits the broadcast to this app's receivers.
        val intentPlay = Intent("PLAY_AUDIOGUIA")
            .setPackage(context.packageName)
            .putExtra("actionname", "actionplay")
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent with
        // its extras refreshed; FLAG_IMMUTABLE lets it be created on Android 12 and later.
        val pendingIntentPlay = PendingIntent.getBroadcast(
            context, 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(largeIcon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
            .setContentTitle(monumentPoint.title)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .addAction(actionIcon, context.getString(R.string.reproducir_pausar), pendingIntentPlay)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        // On Android 8 and later, channel1 must already exist, or the system does not show the
        // notification.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }
}
