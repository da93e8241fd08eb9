// Stand-in for the app's two servers, which can't be had here: the content server
// (ContentServer.kt) and the code-check server (CodeCheckServer.kt). Both answer over HTTPS on
// 127.0.0.1:443; the hosts file and trust store beside this file point the app's host names here.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StubServers {

    val folder = File("stubs")

    val codeCheck = CodeCheckServer()

    private var server: HttpsServer? = null

    /** Starts both servers once per process; later calls do nothing. */
    @Synchronized
    fun start() {
        if (server != null) return
        val keyStore = KeyStore.getInstance("PKCS12")
        File(folder, "server.p12").inputStream().use { keyStore.load(it, "changeit".toCharArray()) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keyStore, "changeit".toCharArray())
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(keyManagers.keyManagers, null, null)

        val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
        https.httpsConfigurator = HttpsConfigurator(ssl)
        https.createContext("/mobile/get-monument-configuration-code/", ContentServer(File(folder, "data")))
        https.createContext("/mobile/check-code/", codeCheck)
        https.start()
        server = https
    }

    /** The app's codes are AES-CBC under the key and IV it shares with the servers, sent as hex. */
    fun decrypt(hex: String): String {
        val bytes = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec("Aud10gu1a#K3y-16".toByteArray(), "AES"),
            IvParameterSpec("gU1a-Arch1d10c3s".toByteArray())
        )
        return String(cipher.doFinal(bytes))
    }

    fun answer(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
