/*
 * Tests FileDownloader against a local HTTP server that each test instance starts on a free port.
 * The server records the posted request body and answers with a fixed 20000-byte payload, or with
 * an empty response when `status` is changed. The success test checks the posted form field, the
 * written bytes and the emitted percentages. The error test expects exactly one error and no file.
 * JUnit builds a new instance for each test method, so each test gets its own server, temp
 * directory and `status`, and `stop()` shuts the server down after it.
 */
package com.renvinex.audioguiaarchidiocesis

import com.renvinex.audioguiaarchidiocesis.network.FileDownloader
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FileDownloaderTest {

    /**
     * Bytes cycle through 0..250, so any shift, gap or truncation in the written file fails
     * assertArrayEquals.
     */
    private val content = ByteArray(20000) { (it % 251).toByte() }
    private var posted = ""
    private var status = 200
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/file") { exchange ->
            posted = exchange.requestBody.readBytes().decodeToString()
            // A length of -1 tells HttpServer that no body follows; on 200 the exact payload
            // length is declared before writing it.
            exchange.sendResponseHeaders(status, if (status == 200) content.size.toLong() else -1)
            if (status == 200) exchange.responseBody.write(content)
            exchange.close()
        }
        start()
    }
    /**
     * Port 0 at creation lets the OS pick a free port, which is read back here for the URL.
     */
    private val url = "http://127.0.0.1:${server.address.port}/file"
    private val file = File(Files.createTempDirectory("download").toFile(), "configuration.zip")

    @After
    fun stop() = server.stop(0)

    @Test
    fun postsTheCodeWritesTheFileAndReportsPercentages() {
        val progress = FileDownloader(OkHttpClient()).download(url, "CODE-1", file).toList().blockingGet()

        assertTrue(posted.contains("name=\"code\"") && posted.contains("CODE-1"))
        assertArrayEquals(content, file.readBytes())
        // The exact list pins how many progress values are emitted and at which percentages,
        // ending at 100. It depends on how much each read takes in.
        assertEquals(listOf(40, 81, 100), progress)
    }

    @Test
    fun anErrorStatusEndsWithAnErrorAndWritesNoFile() {
        // Set before the request; the handler reads the field on every exchange.
        status = 500
        // test().await() blocks until the stream terminates, so errors() is complete when read.
        val error = FileDownloader(OkHttpClient()).download(url, "CODE-1", file).test().await().errors()

        assertEquals(1, error.size)
        assertFalse(file.exists())
    }
}
