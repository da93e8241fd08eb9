/*
 * Tests the code entry screen against the stub check server. It covers an empty code, a code the
 * server refuses, a scanned QR code and the screen's handling of the server's answers. Each test
 * opens a fresh EnterCodeActivity after Retrofit has been set up as it would be on a device.
 */
package com.renvinex.audioguiaarchidiocesis

import android.widget.EditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.renvinex.audioguiaarchidiocesis.datasource.api.response.CodeResponse
import com.renvinex.audioguiaarchidiocesis.ui.activity.DownloadActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.EnterCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubs.StubServers

class EnterCodeActivityTest : AppTest() {

    private lateinit var activity: EnterCodeActivity

    private val field get() = activity.findViewById<EditText>(R.id.et_entercode_edittext)

    /**
     * A copy taken under the list's monitor, so a later request from the server thread cannot
     * change what a test compares.
     */
    private val received get() = synchronized(StubServers.codeCheck.received) { StubServers.codeCheck.received.toList() }

    @Before
    fun open() {
        // The host's part: on a device Retrofit sees the Dalvik VM and answers on the main thread.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        // Initializing Platform now, while the property reads Dalvik, fixes its choice of
        // platform, and that choice is kept after the property is restored.
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vm)
        StubServers.start()
        activity = launch(EnterCodeActivity::class.java).get()
    }

    @Test
    fun anEmptyCodeGivesAToastAndSendsNothing() {
        val sent = received.size
        activity.findViewById<android.view.View>(R.id.ib_entercode_find).performClick()

        assertEquals("Introduce un código válido", ShadowToast.getTextOfLatestToast())
        // Gives a stray request time to reach the stub before the count is compared.
        Thread.sleep(200)
        assertEquals(sent, received.size)
    }

    @Test
    fun aTypedCodeIsRefusedByTheCheckServer() {
        field.setText("ABC123")
        activity.findViewById<android.view.View>(R.id.ib_entercode_find).performClick()

        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "El código no es válido" })
        // The body the server got decrypts to the typed code followed by a bar and further fields.
        assertTrue(StubServers.decrypt(received.last()).startsWith("ABC123|"))
    }

    @Test
    fun aScannedCodeFillsTheField() {
        val scanner = activity.findViewById<DecoratedBarcodeView>(R.id.barcodeView).barcodeView
        // The callback field is private, so reflection reaches it to hand the scanner a result as
        // if the camera had read it.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (callback.get(scanner) as BarcodeCallback)
            .barcodeResult(BarcodeResult(Result("QR-2024", null, null, BarcodeFormat.QR_CODE), null))

        assertEquals("QR-2024", field.text.toString())
    }

    @Test
    fun anAcceptedCodeOpensTheDownloadAndARepeatedOneSaysSo() {
        // A response of 3 means an already used code; 1 opens the download of app 1 and closes
        // this screen.
        activity.showResponse(CodeResponse().apply { response = 3 })
        assertEquals("Este código ya se ha utilizado", ShadowToast.getTextOfLatestToast())

        activity.showResponse(CodeResponse().apply { response = 1 })
        assertStarted(DownloadActivity::class.java, appId = 1)
        assertTrue(activity.isFinishing)
    }
}
