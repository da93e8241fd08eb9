// Stand-in for the code-check server, which can't be had here. A code grants access to a guide,
// so this is a licence check and the stand-in always refuses: POST /mobile/check-code/ reads the
// posted code and answers {"response": 2} whatever it holds.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.net.URLDecoder

class CodeCheckServer : HttpHandler {

    /** Every code this stand-in was sent, as the app posted it. */
    val received = mutableListOf<String>()

    override fun handle(exchange: HttpExchange) {
        val form = exchange.requestBody.readBytes().decodeToString()
        val code = form.split("&").firstOrNull { it.startsWith("code=") }?.substringAfter("code=")
        synchronized(received) { received += URLDecoder.decode(code.orEmpty(), "UTF-8") }
        val body = """{"errorCode": 0, "response": 2, "message": "Código no válido"}"""
        StubServers.answer(exchange, 200, "application/json", body.toByteArray())
    }
}
