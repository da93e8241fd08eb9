package com.renvinex.audioguiaarchidiocesis.ui.services

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by the point screen so that swiping the app away from recents clears the player's
 * notifications.
 */
class OnClearFromRecentService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        getSystemService(NotificationManager::class.java).cancelAll()
        stopSelf()
    }
}
