/*
 * Gives code without a Context a process-wide one, preferring a context set through setContext and
 * falling back to the running application.
 */
package com.renvinex.audioguiaarchidiocesis

import android.app.Application
import android.content.Context
import javax.inject.Singleton

@Singleton
class PCApplication : Application() {

    companion object {

        private var context: Context? = null

        private var instance: PCApplication? = null

        fun setContext(context: Context) {
            this.context = context
        }

        fun applicationContext(): Context? {
            // Returns null until setContext is called or onCreate has stored the instance.
            return context ?: instance?.applicationContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
