/*
 * Shows one point of a monument tour: title, scrollable text, order number, image gallery and,
 * when a local audio file exists, a player with play, pause, 10-second seek and a progress bar.
 * onCreate reads the app id and start index from the intent and applies per-app drawables and
 * styles from Preferences. Each onResume observes the monument and its points, and each emission
 * runs showMonumentPoint, which picks the point at index, observes its images and loads its audio.
 * The Next button advances index and repeats that path; onTrackPlay and onTrackPause drive
 * playback, the button icon, the progress updater and the notification.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentMonumentPoints
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentImageViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentViewModel
import com.renvinex.audioguiaarchidiocesis.ui.adapter.ViewPagerAdapter
import com.renvinex.audioguiaarchidiocesis.ui.fragment.ScreenSlidePageFragment
import com.renvinex.audioguiaarchidiocesis.ui.notification.CreateNotification
import com.renvinex.audioguiaarchidiocesis.ui.services.OnClearFromRecentService
import com.renvinex.audioguiaarchidiocesis.util.Preferences

import java.io.File

class MonumentDetailActivity : AppCompatActivity() {
    private lateinit var bMonumentdetailBack: Button
    private lateinit var ibMonumentdetailFor: ImageButton
    private lateinit var ibMonumentdetailBack: ImageButton
    private lateinit var vpMonumentdetailGalery: ViewPager2
    private lateinit var tvMonumentdetailNumber: TextView
    private lateinit var tvMonumentdetailText: TextView
    private lateinit var tvMonumentdetailTitle: TextView
    private lateinit var bMonumentdetailNext: Button
    private lateinit var ibMonumentdetailPlay: ImageButton
    private lateinit var pbMonumentDetailProgress: ProgressBar


    private lateinit var monument: Monument
    private lateinit var monumentPointList : List<MonumentPoint>
    private lateinit var monumentPoint: MonumentPoint
    private lateinit var monumentImages: List<MonumentImage>
    private val monumentViewModel: MonumentViewModel by viewModels()
    private val monumentImageViewModel: MonumentImageViewModel by viewModels()
    /**
     * Replaced by MediaPlayer.create for each point whose audio file exists; the previous instance
     * is released first.
     */
    private lateinit var player : MediaPlayer
    private var isPlaying = false
    private lateinit var notificationManager : NotificationManager
    /**
     * Read from the "ID_APP" extra, 0 when absent, and used as the key for every Preferences
     * lookup and for the points query.
     */
    var appId : Long = 0
    private var colorMonument : Int = 0
    /**
     * Position in monumentPointList of the point on screen; it starts from the "INDEX" extra and
     * only nextPoint raises it.
     */
    var index : Int = -1
    /**
     * Created in showMonumentPoint only when an audio file is found; startedSong and stopSong post
     * to and remove from it.
     */
    private lateinit var mHandler : Handler
    private lateinit var mRunnable : Runnable
    /**
     * Per-app flag from Preferences; when true the screen uses a drawable background, the childish
     * text styles and rounded color shapes instead of flat colors.
     */
    private var childish = false
    /**
     * Drawable ids resolved by name from Preferences; getIdentifier yields 0 when no drawable has
     * that name.
     */
    private var drawableResIdPlay = 0
    private var drawableResIdPause = 0
    private var drawableResIdIcon = 0
    /**
     * Kept so each new observation can first detach the previous LiveData.
     */
    private var monumentPointsLiveData: LiveData<MonumentMonumentPoints>? = null
    private var monumentImagesLiveData: LiveData<List<MonumentImage>>? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_monument_detail)
        appId = intent.getLongExtra("ID_APP",0)
        // Read first because both the background step below and the styles at the end of onCreate
        // depend on it.
        childish = Preferences.getItschildish(appId)
        if (childish){
            val backgroundBlack = Preferences.getBackgroundBlack(appId)



            // The background drawable is looked up by the name stored for this app and set on the
            // root view, while the layout's own container is made transparent so the image shows
            // through.
            val iddrawableBackground = resources.getIdentifier(backgroundBlack, "drawable", packageName )
            val clMenu = findViewById<View>(R.id.cl_monument_detail)
            val rootView = clMenu.rootView
            rootView.setBackgroundResource(iddrawableBackground)
            clMenu.setBackgroundColor(Color.TRANSPARENT)
        }
        // Defaults to 0, the first point, when the extra is missing.
        index = intent.getIntExtra("INDEX",0)
        bMonumentdetailBack = findViewById(R.id.b_monumentdetail_back)
        vpMonumentdetailGalery = findViewById(R.id.vp_monumentdetail_galery)
        ibMonumentdetailPlay = findViewById(R.id.ib_monumentdetail_play)
        ibMonumentdetailBack = findViewById(R.id.ib_monumentdetail_back)
        ibMonumentdetailFor = findViewById(R.id.ib_monumentdetail_for)
        tvMonumentdetailTitle = findViewById(R.id.tv_monumentdetail_title)
        tvMonumentdetailText = findViewById(R.id.tv_monumentdetail_text)
        pbMonumentDetailProgress = findViewById(R.id.pb_monument_detail_progress)
        bMonumentdetailNext = findViewById(R.id.b_monumentdetail_next)
        tvMonumentdetailNumber =  findViewById(R.id.tv_monumentdetail_number)
        val icon_name = Preferences.getIcon(appId)
        drawableResIdIcon = resources.getIdentifier(icon_name, "drawable", packageName)

        val button_playimage = Preferences.getPlayImage(appId)
        val button_pauseimage = Preferences.getPauseImage(appId)
        val button_revimage = Preferences.getRevImage(appId)
        val button_forimage = Preferences.getForImage(appId)
        drawableResIdPlay = resources.getIdentifier(button_playimage, "drawable", packageName)
        drawableResIdPause = resources.getIdentifier(button_pauseimage, "drawable", packageName)
        val drawableResIdRew = resources.getIdentifier(button_revimage, "drawable", packageName)
        val drawableResIdFor = resources.getIdentifier(button_forimage, "drawable", packageName)
        ibMonumentdetailBack.setImageResource(drawableResIdRew)
        ibMonumentdetailFor.setImageResource(drawableResIdFor)
        ibMonumentdetailPlay.setImageResource(drawableResIdPlay)

        // An empty player so the click handlers and onDestroy can query isPlaying before any audio
        // is loaded; showMonumentPoint swaps it out.
        player = MediaPlayer()
        bMonumentdetailBack.setOnClickListener {
            finish()
        }

        bMonumentdetailNext.setOnClickListener {
            nextPoint()
        }

        // One button toggles: pause while sound is playing, play otherwise.
        ibMonumentdetailPlay.setOnClickListener {
            if(player.isPlaying){

                onTrackPause()
            }else{
                onTrackPlay()
            }

        }
        // Rewind 10 seconds
        ibMonumentdetailBack.setOnClickListener {
            // Acts only while sound is playing. Example: at 25000 ms a tap seeks to 15000 ms, and
            // the bar is then set from the position the player reports after the seek.
            if(player.isPlaying){
                var tempCurrentPosition = player.currentPosition
                if (tempCurrentPosition > 0)
                    tempCurrentPosition -= 10000
                player.seekTo(tempCurrentPosition)
                pbMonumentDetailProgress.progress = player.currentPosition
            }
        }
        // Forward 10 seconds
        ibMonumentdetailFor.setOnClickListener {
            // At 25000 ms a tap seeks to 35000 ms; the bar is then read back from the player.
            if(player.isPlaying){
                player.seekTo(player.currentPosition+10000)
                pbMonumentDetailProgress.progress = player.currentPosition
            }
        }

        // Channel, receiver and service are set up only on API 26+, and onDestroy cancels
        // notifications and unregisters the receiver under the same check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            createChannel()
            // Notification actions arrive as broadcasts with this action string and are handled by
            // broadcastReceiver.
            registerReceiver(
                broadcastReceiver, IntentFilter(
                    "PLAY_AUDIOGUIA"))
            startService(
                Intent(baseContext, OnClearFromRecentService::class.java)
            )
        }

        // Runs after the views are bound; swaps in the childish text styles and gives the back
        // button a leading arrow drawable.
        if(childish){
            TextViewCompat.setTextAppearance(tvMonumentdetailTitle, R.style.titleNameMonumentChildish)
            TextViewCompat.setTextAppearance(tvMonumentdetailText, R.style.TextMonumentChildish)
            TextViewCompat.setTextAppearance(bMonumentdetailBack, R.style.buttonbackChildish)
            val start = resources.getDrawable(R.drawable.flecha_negra_atras, null)
            bMonumentdetailBack.setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, null, null)


        }

    }

    override fun onResume() {
        super.onResume()
        // A fresh query on every resume, so returning to the screen redraws the current point from
        // a new emission.
        addObserverMonument()
    }

    /**
     * Stops and releases the current player, then on API 26+ cancels all of this app's
     * notifications and unregisters the receiver registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if( player.isPlaying){
            player.stop()
        }
        player.release()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationManager.cancelAll()
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            unregisterReceiver(broadcastReceiver)
        }

    }


    /**
     * Creates the low-importance channel that CreateNotification posts to and keeps the
     * NotificationManager for later cancel calls; below API 26 notificationManager stays
     * uninitialized, which is why nextPoint checks it before use.
     */
    private fun createChannel(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val channel = NotificationChannel(
                CreateNotification.CHANNEL_ID,
                "app",
                NotificationManager.IMPORTANCE_LOW)
            notificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Fetches the monument with its points for appId and redraws the current point on each
     * non-null emission.
     */
    private fun addObserverMonument(){
        // Null emissions are ignored.
        val observerMonument = Observer<MonumentMonumentPoints?> { monumentMonumentPoints ->
            if (monumentMonumentPoints != null) {
                monument = monumentMonumentPoints.monument
                monumentPointList = monumentMonumentPoints.monumentPoints
                showMonumentPoint()
            }
        }
        // The previous resume's query is dropped, so each emission shows the point once.
        monumentPointsLiveData?.removeObservers(this)
        monumentPointsLiveData = monumentViewModel.getMonumentMonumentPoints(
            appId)
        monumentPointsLiveData!!.observe(this,
            observerMonument)
    }

    /**
     * Observes the images of the given point and rebuilds the gallery through showImages on each
     * emission.
     */
    private fun addObserverMonumentImages(monumentPoint: MonumentPoint){
        val observerImages = Observer<List<MonumentImage>> { images ->
            monumentImages = images
            showImages()
        }
        // The previous point's images can no longer replace this point's.
        monumentImagesLiveData?.removeObservers(this)
        monumentImagesLiveData = monumentImageViewModel.getMonumentImages(monumentPoint.id)
        monumentImagesLiveData!!.observe(this, observerImages)


    }

    /**
     * Renders the point at index; an index below 0 or past the end of the list leaves the screen
     * unchanged.
     */
    private fun showMonumentPoint(){
        if (index >= 0 ){
            if (index < monumentPointList.size){
                monumentPoint = monumentPointList[index]


                // Images arrive asynchronously; the gallery is filled later by showImages.
                addObserverMonumentImages(monumentPoint)
                // Progress restarts at 0 for each point.
                pbMonumentDetailProgress.setProgress(0)
                // A point with a null or empty audio path hides the whole player row.
                if(monumentPoint.pathaudioguide.isNullOrEmpty()){
                    hidePlayer()
                }else{
                    // While audio is playing the current player is kept and only text and colors
                    // change; nextPoint stops playback first so a new point can load its own file.
                    if(!player.isPlaying){
                        // The audio path is joined to the app's external files dir, e.g. dir
                        // /x/files and path a.mp3 give /x/files/a.mp3.
                        val file = File("${getExternalFilesDir("/")?.absolutePath}${File.separator}${monumentPoint.pathaudioguide}")
                        if(file.exists()){
                            if(player.isPlaying)
                                player.stop()
                            // The old player is released before the new one replaces it, so only
                            // one instance holds the audio resources.
                            player.release()
                            player= MediaPlayer.create(this, Uri.fromFile(file))
                            showPlayer()
                            // Max is the track length in milliseconds, the same unit as
                            // currentPosition used for progress.
                            pbMonumentDetailProgress.max = player.duration
                            mHandler = Handler()


                        }else{
                            hidePlayer()
                        }
                    }
                }
                tvMonumentdetailTitle.setText(monumentPoint.title)
                tvMonumentdetailText.setText(monumentPoint.text)
                // Long text scrolls inside the view, and scrollTo(0,0) starts each point at the
                // top.
                tvMonumentdetailText.movementMethod = ScrollingMovementMethod()
                tvMonumentdetailText.scrollTo(0,0)
                val color = monument.color
                // A six-character value such as "1A2B3C" becomes "#1A2B3C". Any other value is
                // passed unchanged and must already be a form Color.parseColor accepts, or it
                // throws IllegalArgumentException.
                colorMonument = Color.parseColor( if(color.length == 6) "#${color}" else color)
                // Plain mode uses a flat fill; childish mode uses a rectangle with 30 px corners
                // and a 1 px stroke in the same color.
                if(!childish) {
                    bMonumentdetailNext.setBackgroundColor(colorMonument)
                }else{
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.setColor(colorMonument)
                    shape.setStroke(1, colorMonument)
                    shape.cornerRadius = 30f
                    bMonumentdetailNext.setBackground(shape)
                }

                tvMonumentdetailNumber.setText(monumentPoint.ordermonumentpoint.toString())
                if(!childish) {
                tvMonumentdetailNumber.setBackgroundColor(colorMonument)
                }else{
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.setColor(colorMonument)
                    shape.setStroke(1, colorMonument)
                    shape.cornerRadius = 30f
                    tvMonumentdetailNumber.background = shape
                }
                // Shows the following point as "order. title", e.g. order 3 titled Nave gives "3.
                // Nave"; on the last point the button is removed.
                if((index + 1) < monumentPointList.size){
                    val nextMonumentPoint = monumentPointList[index + 1]
                    bMonumentdetailNext.visibility = View.VISIBLE
                    bMonumentdetailNext.setText("${nextMonumentPoint.ordermonumentpoint}. ${nextMonumentPoint.title}")
                }else{
                    bMonumentdetailNext.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds a ViewPagerAdapter from the image list and the external files dir path; an
     * uninitialized or empty list hides the pager instead.
     */
    fun showImages(){
        if (::monumentImages.isInitialized && monumentImages.isNotEmpty()){
            vpMonumentdetailGalery.visibility = View.VISIBLE
            val pagerAdapter = ViewPagerAdapter(
                monumentImages,
                getExternalFilesDir("/")?.absolutePath.toString())
            vpMonumentdetailGalery.adapter = pagerAdapter
        }else{
            vpMonumentdetailGalery.visibility = View.GONE
        }

    }

    /**
     * A FragmentStateAdapter making one ScreenSlidePageFragment per entry of monumentImages,
     * reading the list each time it is asked, so it reflects the latest assignment.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int =  monumentImages.size
        override fun createFragment(position: Int): Fragment {
            val image =  monumentImages[position]
            return ScreenSlidePageFragment(image)
        }
    }

    // Updates the progress bar every second while the audio is playing
    fun startedSong(){
        // The runnable reposts itself only while the player is playing, so the loop ends by itself
        // on pause or completion; stopSong removes any pending run.
        mRunnable = Runnable {
            if(player.isPlaying){
                Log.i("+++startedSong", player.currentPosition.toString())
                pbMonumentDetailProgress.progress = player.currentPosition
                mHandler.postDelayed(mRunnable, 1000)

            }else{
                Log.i("+++startedSong", "PLAYER FALSE")
            }
        }
        mHandler.postDelayed(mRunnable, 1000)
    }

    fun stopSong(){
        mHandler.removeCallbacks(mRunnable)
    }



    /**
     * Does nothing before the points have loaded or on the last point; otherwise it stops audio,
     * resets the play icon, shows the next point and clears the current notification.
     */
    private fun nextPoint(){
        if(::monumentPointList.isInitialized) {
            if((index+1)< monumentPointList.size){
                if(::player.isInitialized){
                    if(player.isPlaying){
                        // Stopping here lets showMonumentPoint load the next point's file, since
                        // it keeps the player while it is playing.
                        player.stop()
                    }
                }
                ibMonumentdetailPlay.setImageResource(drawableResIdPlay)
                index ++
                showMonumentPoint()
                if(::notificationManager.isInitialized){
                    notificationManager.cancel(CreateNotification.NOTIFICATION_ID)
                }
            }
        }
    }

    /**
     * Shows the play, seek and progress controls together; hidePlayer below hides the same four
     * views.
     */
    private fun showPlayer(){
        ibMonumentdetailPlay.visibility = View.VISIBLE
        ibMonumentdetailBack.visibility = View.VISIBLE
        ibMonumentdetailFor.visibility = View.VISIBLE
        pbMonumentDetailProgress.visibility = View.VISIBLE
    }
    private fun hidePlayer(){
        ibMonumentdetailPlay.visibility = View.GONE
        ibMonumentdetailBack.visibility = View.GONE
        ibMonumentdetailFor.visibility = View.GONE
        pbMonumentDetailProgress.visibility = View.GONE
    }

    /**
     * Ignored until a point has been shown. Posts the notification with a pause icon, starts the
     * player, switches the button to pause and starts the progress loop.
     */
    fun onTrackPlay(){
        if (::monumentPoint.isInitialized){
            CreateNotification.createNotification(
                this,
                monumentPoint,
                R.drawable.ic_pause_black_24dp,
                drawableResIdIcon
                )
            isPlaying = true
            player.start()
            ibMonumentdetailPlay.setImageResource(drawableResIdPause)
            startedSong()
            // Set on each play, so it applies to whichever player instance is current; on
            // completion the icon returns to play and the loop is removed.
            player.setOnCompletionListener {
                ibMonumentdetailPlay.setImageResource(drawableResIdPlay)
                stopSong()
            }
        }

    }

    /**
     * Mirror of onTrackPlay: the notification gets a play icon, the player pauses and the progress
     * loop is cancelled.
     */
    fun onTrackPause(){
        if (::monumentPoint.isInitialized) {
            CreateNotification.createNotification(
                this, monumentPoint,  R.drawable.ic_play_arrow_black_24dp,
                drawableResIdIcon)
            // Written here and in onTrackPlay; the toggles themselves read player.isPlaying
            // instead.
            isPlaying = false
            player.pause()
            ibMonumentdetailPlay.setImageResource(drawableResIdPlay)
            stopSong()
        }
    }


    /**
     * Handles broadcasts on "PLAY_AUDIOGUIA"; only the "actionplay" value of the "actionname"
     * extra is acted on, toggling like the play button, and other values are ignored.
     */
    var broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent){
            val extras = intent.extras
            val action = extras!!.getString("actionname")
            when(action){
                "actionplay" -> {
                    if (player.isPlaying){
                        onTrackPause()
                    }else{
                        onTrackPlay()
                    }
                }
            }
        }

    }

}
