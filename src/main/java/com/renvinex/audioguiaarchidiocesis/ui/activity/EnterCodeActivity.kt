/*
 * Screen where the user enters an access code and has a server verify it before moving on to
 * downloads. The code can be typed or filled in by the continuous barcode scanner. onCreate themes
 * the screen from Preferences keyed by appId and wires the scanner and the find button. findCode
 * encrypts the code with the device id and productId and sends it through Retrofit. showResponse
 * then turns the numeric reply into navigation or a toast. CaptureManager is driven by this
 * activity's pause, resume and destroy calls, and a progress dialog covers the request.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.datasource.api.encrypt.CheckCodeEncrypt
import com.renvinex.audioguiaarchidiocesis.datasource.api.response.CodeResponse
import com.renvinex.audioguiaarchidiocesis.datasource.retrofit.ApiRequest
import com.renvinex.audioguiaarchidiocesis.datasource.retrofit.RetrofitService
import com.renvinex.audioguiaarchidiocesis.util.Preferences
import com.renvinex.audioguiaarchidiocesis.util.getDeviceId
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class EnterCodeActivity : AppCompatActivity(), ApiRequest {

    private lateinit var alert: AlertDialog
    /**
     * appId selects which stored theme Preferences returns and is passed on to DownloadActivity;
     * productId goes into the encrypted request.
     */
    private val appId = 1L
    private val productId = 1L
    /**
     * When true, the screen uses the childish text style plus rounded backgrounds for the input
     * and the button.
     */
    private var childish = false
    private lateinit var tvEntercodeScan: TextView
    private lateinit var tvEntercodeEnter: TextView
    private lateinit var etEntercodeEdittext: EditText
    private lateinit var ibEntercodeFind: ImageButton
    private lateinit var ivLogo: ImageView

    lateinit var captureManager: CaptureManager

    /**
     * True while a verification request is in flight, so repeated taps do not start a second one.
     * Every path through findCode that sets it also resets it.
     */
    private var codeVerification = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_enter_code)

        childish = Preferences.getItschildish(appId)

        val backgroundBlack = Preferences.getBackgroundBlack(appId)
        // Preferences yields drawable names, so they are turned into resource ids by name at run
        // time.
        val backgroundId = resources.getIdentifier(backgroundBlack, "drawable", packageName)
        findViewById<View>(R.id.cl_entercode_main).rootView.setBackgroundResource(backgroundId)

        ivLogo = findViewById(R.id.iv_entercode_logo)
        val icon = Preferences.getIcon(appId)
        ivLogo.setImageResource(resources.getIdentifier(icon, "drawable", packageName))

        tvEntercodeScan = findViewById(R.id.tv_entercode_scan)
        tvEntercodeEnter = findViewById(R.id.tv_entercode_enter)
        etEntercodeEdittext = findViewById(R.id.et_entercode_edittext)
        ibEntercodeFind = findViewById(R.id.ib_entercode_find)

        val color = Preferences.getColor(appId)
        // The theme-aware getColor overload exists from API 23; older devices use the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ibEntercodeFind.setBackgroundColor(
                resources.getColor(color, null)
            )
        } else {
            ibEntercodeFind.setBackgroundColor(
                resources.getColor(color)
            )
        }

        ibEntercodeFind.setOnClickListener { findCode() }

        captureManager = CaptureManager(this, findViewById<DecoratedBarcodeView>(R.id.barcodeView))
        captureManager.initializeFromIntent(intent, savedInstanceState)
        findViewById<DecoratedBarcodeView>(R.id.barcodeView).setTorchOn()
        // Each decoded barcode only overwrites the text field, so a later scan replaces an earlier
        // one. Nothing is verified until the find button is pressed.
        findViewById<DecoratedBarcodeView>(R.id.barcodeView).decodeContinuous(object: BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                result?.let {
                    etEntercodeEdittext.setText(result.text)
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        })

        if(!childish) {
            TextViewCompat.setTextAppearance(tvEntercodeScan, R.style.textDownload)
            TextViewCompat.setTextAppearance(tvEntercodeEnter, R.style.textDownload)
        }else {
            TextViewCompat.setTextAppearance(tvEntercodeScan, R.style.textDownloadChildish)
            TextViewCompat.setTextAppearance(tvEntercodeEnter, R.style.textDownloadChildish)

            val shapeEditText = GradientDrawable()
            shapeEditText.setShape(GradientDrawable.RECTANGLE)
            shapeEditText.setColor(Color.WHITE)
            shapeEditText.setStroke(1, Color.BLACK)
            // The eight values are four x/y radius pairs, one per corner, giving 30-pixel rounded
            // corners all round.
            shapeEditText.setCornerRadii(floatArrayOf(30.0f, 30.0f,
                30.0f, 30.0f,
                30.0f, 30.0f,
                30.0f, 30.0f))

            etEntercodeEdittext.setBackground(shapeEditText)

            val shapeFind = GradientDrawable()
            shapeFind.setShape(GradientDrawable.RECTANGLE)
            shapeFind.setColor(ResourcesCompat.getColor(resources, color, null))
            shapeFind.setStroke(1, ResourcesCompat.getColor(resources, color, null))
            shapeFind.setCornerRadii(floatArrayOf(30.0f, 30.0f,
                30.0f, 30.0f,
                30.0f, 30.0f,
                30.0f, 30.0f))

            ibEntercodeFind.setBackground(shapeFind)
        }

        // The dialog is built once here and reused by showDialog for every request.
        alert = AlertDialog.Builder(this)
            .setView(R.layout.progress)
            .create()

    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
        // Dismissing here keeps the dialog window from outliving the activity if it is destroyed
        // while a request is pending.
        alert.dismiss()
    }

    fun findCode(){

        if(!codeVerification) {
            codeVerification = true

            val code = etEntercodeEdittext.text.toString()
            // Empty input releases the guard at once and shows a toast without contacting the
            // server.
            if (code.count() > 0) {
                showDialog(true)
                val retrofit = Retrofit.Builder()
                    .baseUrl(endPoint)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                // The payload sent is the encrypted combination of code, device id and productId,
                // not the raw text.
                val checkCodeEncrypt = CheckCodeEncrypt(code, getDeviceId(this), productId)
                val requestCode = checkCodeEncrypt.encrypt()
                val service = retrofit.create(RetrofitService::class.java)
                val call = service.verifyCode(requestCode)

                // enqueue is asynchronous, and on Android Retrofit delivers these callbacks on the
                // main thread, so they may touch views and the dialog.
                call.enqueue(object : Callback<CodeResponse> {

                    override fun onFailure(call: Call<CodeResponse>, t: Throwable) {
                        // A network or conversion failure closes the dialog and allows another
                        // attempt, with no message to the user.
                        codeVerification = false

                        showDialog(false)
                    }

                    override fun onResponse(call: Call<CodeResponse>, response: Response<CodeResponse>) {

                        // Only a 200 body is interpreted; any other status just closes the dialog
                        // silently.
                        if(response.code() == 200) {
                            val codeResponse = response.body()!!
                            showResponse(codeResponse)
                        }

                        showDialog(false)
                        codeVerification = false

                    }

                })

            }else{

                codeVerification = false
                Toast.makeText(this,"Introduce un código válido", Toast.LENGTH_LONG).show()

            }

        }

    }

    fun showDialog(show: Boolean){

        if(show){
            alert.show()
        }else{
            alert.dismiss()
        }

    }

    fun showResponse(codeResponse: CodeResponse){

        // A reply of 1 opens DownloadActivity with ID_APP and finishes this screen, so Back does
        // not return here. A reply of 2 or a null response shows the invalid_code string, 3 shows
        // repeat_code, and any other value does nothing.
        if(codeResponse.response != null) {
            when (codeResponse.response) {
                1 -> {

                    val intent = Intent(this, DownloadActivity::class.java)
                    intent.putExtra("ID_APP", appId)
                    startActivity(intent)
                    finish()

                }
                2 -> {

                    Toast.makeText(this, getString(R.string.invalid_code), Toast.LENGTH_LONG).show()

                }
                3 -> {

                    Toast.makeText(this, getString(R.string.repeat_code), Toast.LENGTH_LONG).show()

                }
            }
        }else{

            Toast.makeText(this, getString(R.string.invalid_code), Toast.LENGTH_LONG).show()

        }

    }

}
