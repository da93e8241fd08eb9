package com.renvinex.audioguiaarchidiocesis.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentDao
import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentImageDao
import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentPointDao
import com.renvinex.audioguiaarchidiocesis.data.dao.RecommendedDao
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint
import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended

/**
 * Any entity change needs a higher version. No migrations are added, so opening an older schema
 * fails instead of upgrading.
 */
@Database(entities = [Monument::class, MonumentPoint::class, Recommended::class, MonumentImage::class], version = 12, exportSchema = false)
abstract class AudioguiaArchidiocesisDatabase: RoomDatabase() {

    abstract fun monumentDBDao(): MonumentDao
    abstract fun monumentPointDao(): MonumentPointDao
    abstract fun recommendedDao(): RecommendedDao
    abstract fun monumentImageDao(): MonumentImageDao

    companion object {

        @Volatile
        //La etiqueta @Volatile garantiza que el valor de INSTANCE siempre esté actualizado y sea el mismo para todos los subprocesos de ejecución. Esto significa que los cambios realizados por un subproceso en INSTANCE son visibles inmediatamente para todos los demás subprocesos.
        private var INSTANCE: AudioguiaArchidiocesisDatabase? = null

        private const val DATABASE_NAME = "audioguia_archidiocesis"

        /**
         * Double-checked locking: the outer check avoids taking the lock once the database exists.
         * The inner check stops two threads from each building one.
         */
        fun getInstance(context: Context): AudioguiaArchidiocesisDatabase {
            if(INSTANCE == null){
                synchronized(this){
                    if(INSTANCE == null){
                        // The application context keeps the singleton from holding an Activity
                        // alive.
                        INSTANCE = Room.databaseBuilder(context.applicationContext, AudioguiaArchidiocesisDatabase::class.java, DATABASE_NAME).build()
                    }
                }
            }
            // This cannot be null here, because INSTANCE is set above and never cleared.
            return INSTANCE!!
        }

    }
}
