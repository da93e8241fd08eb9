/*
 * Downloads a per-app configuration zip, unpacks it into external files storage, reads its
 * configuration.json and stores the monument, its recommendations, points and images through view
 * models, then opens the monument screen. onCreate sets up the views and a 5-second connectivity
 * timer, then calls revisarConexion, which starts downloadFile; a Success state leads to
 * unZipFile, which calls readJson, which hands the parsed entry to saveMonument on the UI thread.
 * A failed connection check, a download Error state or an IOException while unzipping shows
 * mostrarModal. Its retry button runs revisarConexion again and its cancel button goes to
 * LanguageActivity. targetFile is set by revisarConexion and read by unZipFile, so a download must
 * be started before extraction can run.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat

import com.google.gson.Gson
import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint
import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentImageViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentPointViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.RecommendedViewModel
import com.renvinex.audioguiaarchidiocesis.datasource.api.encrypt.EncryptedCode
import com.renvinex.audioguiaarchidiocesis.datasource.api.model.MonumentApiEntry
import com.renvinex.audioguiaarchidiocesis.util.DownloadResult
import com.renvinex.audioguiaarchidiocesis.util.Preferences
import com.renvinex.audioguiaarchidiocesis.util.downloadFile
import com.renvinex.audioguiaarchidiocesis.util.getDeviceId
import com.renvinex.audioguiaarchidiocesis.util.getLanguagePreference
import com.renvinex.audioguiaarchidiocesis.util.getPreferences
import com.renvinex.audioguiaarchidiocesis.util.isNetworkAvailable
import com.renvinex.audioguiaarchidiocesis.util.isOnline

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.plugins.RxJavaPlugins

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * appId, read once from the intent, picks the preferences, the zip file name and part of the
 * request code.
 */
class DownloadActivity : AppCompatActivity() {

    lateinit var pgProgress: ProgressBar
    lateinit var tvText: TextView
    private lateinit var tvTextProblemas: TextView

    /**
     * Assigned only in revisarConexion when the connection checks pass; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var targetFile: File
    var appId: Long = 0
    private var fileName = ""
    /**
     * Starts as an already disposed instance, so the dispose() call in onDestroy always has a
     * non-null value to act on.
     */
    private var disposable: Disposable = Disposables.disposed()
    private lateinit var ivLogo: ImageView

    /**
     * Chooses between the two text styles for the status label.
     */
    private var childish = false
    private lateinit var timer: Timer

    private val recommendedViewModel by viewModels<RecommendedViewModel>()
    private val monumentImageViewModel by viewModels<MonumentImageViewModel>()
    private val monumentPointViewModel by viewModels<MonumentPointViewModel>()
    private val monumentViewModel by viewModels<MonumentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        // Falls back to 0 when the "ID_APP" extra is missing.
        appId = intent.getLongExtra("ID_APP", 0)
        childish = Preferences.getItschildish(appId)

        val backgroundBlack = Preferences.getBackgroundBlack(appId)
        // The drawable is looked up by a name stored in preferences; getIdentifier returns 0 when
        // no drawable has that name.
        val idDrawableBack = resources.getIdentifier(backgroundBlack, "drawable", packageName)
        val main = findViewById<View>(R.id.cl_download_main)
        main.rootView.setBackgroundResource(idDrawableBack)
        ivLogo = findViewById(R.id.iv_download_logo)
        pgProgress = findViewById(R.id.pb_download_progresbar)
        tvText = findViewById(R.id.tv_download_text)
        tvTextProblemas = findViewById(R.id.tv_download_error)

        val icon = Preferences.getIcon(appId)
        val idDrawable = resources.getIdentifier(icon, "drawable", packageName)
        ivLogo.setImageResource(idDrawable)

        // For example, appId 7 gives "configuration-7.zip", later placed in cacheDir.
        fileName ="configuration-" + appId + ".zip"


        // This handler is process-wide in RxJava, so errors from any Rx chain in the app are
        // logged here instead of going to the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler { e ->
            Log.e("Error", e.localizedMessage)
        }

        if (!childish) {
            TextViewCompat.setTextAppearance(tvText, R.style.textDownload)
        } else {
            TextViewCompat.setTextAppearance(tvText, R.style.textDownloadChildish)
        }

        tvTextProblemas.visibility = View.GONE

        // Refresh the connection warning every 5 seconds
        timer = Timer()
        // The first run has no delay, so the warning label is set at once; TimerTask runs on the
        // timer's own thread, hence runOnUiThread before touching views.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread { comprobarConexion() }
            }
        }, 0, 5000)

        revisarConexion()

    }



    override fun onDestroy() {
        super.onDestroy()
        // Stops the periodic checks so the task no longer posts to a destroyed activity.
        timer.cancel()
        disposable.dispose()
    }


    fun revisarConexion() {
        val context= this@DownloadActivity
        // Both the network and the online check must pass, or the retry dialog appears instead of
        // a download.
        if (isNetworkAvailable(context) && isOnline(
                context,
                context
            )
        ) {

            // The request code combines appId, the chosen language and the device id, and goes
            // into the URL path.
            val encrypt = EncryptedCode(appId, getLanguagePreference(context), getDeviceId(context)).encrypt()

            val date = Date()
            Log.d(this.javaClass.name, "++++++ $date")
            tvText.text = getString(R.string.conectando_servidor)
            val url = "https://downloads.example/mobile/get-monument-configuration-code/${encrypt}/"
            // Each retry writes to the same cache file, replacing the previous attempt's content.
            targetFile = File(cacheDir, fileName)
            val file = Uri.fromFile(targetFile)

            downloadFile(context, url, file)
        } else {
            mostrarModal()
        }
    }

    /**
     * When contentResolver yields no output stream, nothing is downloaded and no dialog is shown.
     */
    private fun downloadFile( context: Context, url: String, file: Uri) {
        val client = HttpClient(Android)
        val outputStream: OutputStream? = context.contentResolver?.openOutputStream(file)
        if (outputStream != null) {

            // Download runs on the IO dispatcher, while each emitted state is handled on Main
            // because it updates views.
            CoroutineScope(Dispatchers.IO).launch {
                client.downloadFile(outputStream, url).collect { state ->
                    withContext(Dispatchers.Main) {
                        if (state is DownloadResult.Success) {
                            tvText.text = getString(R.string.descarga_completada)
                            Log.i("DownloadActivity", "SUCCESS")
                            // Unzipping and parsing run off the main thread.
                            withContext(Dispatchers.IO) { unZipFile() }
                        } else if (state is DownloadResult.Error) {
                            Log.i("DownloadActivity", "ERROR")
                            // An error state shows the retry dialog, so the user chooses whether
                            // to download again.
                            mostrarModal()
                        } else if (state is DownloadResult.Progress) {
                            // The progress value is used directly as a percentage, e.g. 42 shows
                            // "42%" and sets the bar to 42.
                            Log.i("DownloadActivity", "Progres: ${state.progress}")
                            val text = "${state.progress}%"
                            tvText.text = text
                            pgProgress.progress = state.progress
                        }
                    }
                }
                // Reached once the download flow completes, so the client is closed only after its
                // last state is handled.
                client.close()
            }


        }
    }

    /**
     * Only toggles the warning label; it never starts or retries a download.
     */
    fun comprobarConexion() {
        val context= this@DownloadActivity
        if (isNetworkAvailable(context) && isOnline(context, context)) {
            tvTextProblemas.visibility = View.GONE
        } else {
            tvTextProblemas.visibility = View.VISIBLE
        }
    }

    /**
     * Retry repeats the whole connection check and download; cancel leaves for the language
     * screen.
     */
    fun mostrarModal() {
        val mensaje: AlertDialog = AlertDialog.Builder(this)
            .setTitle(getString( R.string.errorconexion))
            .setMessage(getString( R.string.sin_conexion_actualizacion))
            .setPositiveButton(
                R.string.reintentar
            ) { dialogo1: DialogInterface?, id: Int -> revisarConexion() }
            .setNegativeButton(
                R.string.cancel
            ) { dialogo1: DialogInterface?, id: Int -> openActivityLanguage()
            }.create()
        mensaje.show()
        // Disabling cancel means back presses and outside taps cannot dismiss the dialog, so the
        // user must pick a button.
        mensaje.setCancelable(false)
        mensaje.setCanceledOnTouchOutside(false)
        // getButton returns the buttons only after show(), which is why the coloring follows it.
        val buttonNo = mensaje.getButton(AlertDialog.BUTTON_NEGATIVE)
        val buttonSi = mensaje.getButton(AlertDialog.BUTTON_POSITIVE)

         // Preferences.getColor yields a color resource id, resolved here to the actual color
         // value.
         val color = getColor(Preferences.getColor(appId))

        buttonNo.setTextColor(color)
        buttonSi.setTextColor(color)
    }



    fun unZipFile() {

        val date = Date()
        Log.d(this.javaClass.name, "++++++ $date")

        val filesDir = this@DownloadActivity.getExternalFilesDir("/")?.absolutePath

        var zipInputStream: ZipInputStream? = null
        try {
            val fileInputStream = FileInputStream(targetFile.absolutePath)
            zipInputStream = ZipInputStream(BufferedInputStream(fileInputStream))
            var zipEntry: ZipEntry?
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            // Canonical base path used to keep every extracted entry inside the files directory.
            val baseDirPath = File("${filesDir}").canonicalPath
            // also stores each entry in zipEntry before the null check, so the loop ends when the
            // archive has no more entries.
            while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                val fileName: String = zipEntry!!.name
                val path = "${filesDir}${File.separator}${fileName}"

                // Entries whose resolved path leaves the base, such as "../x", are skipped;
                // requiring the trailing separator also rejects siblings sharing a prefix, e.g. a
                // base of "/a/files" against "/a/files2/x".
                if (!File(path).canonicalPath.startsWith(baseDirPath + File.separator)) {
                    zipInputStream.closeEntry()
                    continue
                }

                if (zipEntry!!.isDirectory) {
                    val newDirectory = File(path)
                    newDirectory.mkdirs()
                } else {
                    // A file entry needs its parent directory to exist; if it does not,
                    // FileOutputStream throws FileNotFoundException, an IOException that leads to
                    // the retry dialog.
                    val fileOutputStream = FileOutputStream(path)
                    // Copies the entry in 1024-byte chunks until read returns -1 at the entry's
                    // end.
                    var read = zipInputStream.read(buffer)
                    while (read != -1) {
                        fileOutputStream.write(buffer, 0, read)
                        read = zipInputStream.read(buffer)
                    }
                    fileOutputStream.close()
                }
                zipInputStream.closeEntry()
            }

            val date = Date()
            Log.d(this.javaClass.name, "++++++ $date")
            // Only reached after every entry is extracted; an IOException skips parsing and shows
            // the retry dialog.
            readJson()
        } catch (e: IOException) {
            e.printStackTrace()
            runOnUiThread { mostrarModal() }
        } finally {
            // The zip stream is closed whether extraction finished or failed.
            zipInputStream?.close()
        }

    }

    /**
     * Called from unZipFile, so it runs on the IO dispatcher and must post UI work with
     * runOnUiThread.
     */
    fun readJson() {
        val filesDir = this@DownloadActivity.getExternalFilesDir("/")?.absolutePath

        // The archive is expected to hold configuration.json at its root.
        val pathJsonFile = "${filesDir}${File.separator}configuration.json"
        val date = Date()
        Log.d(this.javaClass.name, "++++++ $date")

        if (File(pathJsonFile).exists()) {
            // use closes the reader after Gson maps the JSON onto MonumentApiEntry.
            val json = FileReader(pathJsonFile).use { Gson().fromJson(it, MonumentApiEntry::class.java) }
            runOnUiThread { saveMonument(json) }
        } else {

            // A missing configuration file only shows a toast; no retry dialog appears and the
            // activity stays open.
            runOnUiThread { Toast.makeText(this@DownloadActivity,"NO Existe",Toast.LENGTH_LONG).show() }

        }
    }

    /**
     * Runs on the UI thread, after readJson has parsed the extracted configuration.
     */
    fun saveMonument(monumentApiEntry: MonumentApiEntry) {

        val date = Date()
        Log.d(this.javaClass.name, "++++++ $date")
        // Save the monument
        val monument = Monument(
            monumentApiEntry.id,
            monumentApiEntry.ordermonument,
            monumentApiEntry.name,
            monumentApiEntry.height,
            monumentApiEntry.width,
            monumentApiEntry.color,
            monumentApiEntry.imagepath,
            monumentApiEntry.active
        )
        monumentViewModel.saveMonument(monument)

        // Save the recommendations
        monumentApiEntry.recommendeds.forEach {
            val recommended = Recommended(
                it.id,
                it.orderrecommended,
                it.namerecommended,
                it.imagepath,
                it.url,
                it.deleted
            )
            recommendedViewModel.saveRecommended(recommended)
        }

        // Save the points and their images
        monumentApiEntry.points.forEach {
            // Each point is linked to its monument through monumentApiEntry.id.
            val monumentPoint = MonumentPoint(
                it.id,
                it.ordermonumentpoint,
                it.height,
                it.width,
                it.imagepath,
                it.numberId,
                it.pathaudioguide,
                it.text,
                it.title,
                it.active,
                monumentApiEntry.id
            )

            monumentPointViewModel.saveMonumentPoint(monumentPoint)

            // Each image is linked to its point through the point's id.
            it.images.forEach { image ->
                val modelImage = MonumentImage(
                    image.id,
                    image.height,
                    image.width,
                    image.path,
                    it.id,
                    image.ordermonumentpointimage
                )
                monumentImageViewModel.saveMonumentImage(modelImage)
            }


        }

        val date2 = Date()
        Log.d(this.javaClass.name, "++++++ $date2")

        // Marks this app's monument as downloaded before leaving the screen.
        Preferences.setDownloadMonument(this, appId, true)
        getPreferences(this).edit().commit()
        val context = this@DownloadActivity
        // finish() only schedules the activity's end, so the following startActivity still opens
        // MonumentActivity with the same appId.
        finish()
        val intent = Intent(
            context,
            MonumentActivity::class.java
        )
        intent.putExtra("ID_APP", appId)
        startActivity(intent)

    }

    /**
     * The language screen is started without the "ID_APP" extra, and this activity then closes.
     */
    fun openActivityLanguage() {
        val intent = Intent(
            applicationContext, LanguageActivity::class.java
        )
        startActivity(intent)
        finish()
    }


}
