// Stand-in for the content server, which can't be had here. GET
// /mobile/get-monument-configuration-code/{code}/ decrypts the code ("app|language|device|date")
// and answers with the guide's zip for that app and language: configuration.json, then every image
// and audio file that it names. Its guides live in data/{app}/{language}.json and data/{app}/media/.
// A code it can't read gets 400, an app or language it doesn't hold 404.
package stubs

import com.google.gson.Gson
import com.renvinex.audioguiaarchidiocesis.datasource.api.model.MonumentApiEntry
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ContentServer(private val data: File) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val code = exchange.requestURI.path.trimEnd('/').substringAfterLast('/')
        val fields = try {
            StubServers.decrypt(code).split("|")
        } catch (e: Exception) {
            return StubServers.answer(exchange, 400, "text/plain", "unreadable code".toByteArray())
        }
        val guide = File(data, "${fields[0]}/${fields.getOrNull(1)}.json")
        if (!guide.isFile) {
            return StubServers.answer(exchange, 404, "text/plain", "no guide for $fields".toByteArray())
        }
        StubServers.answer(exchange, 200, "application/zip", zip(guide))
    }

    private fun zip(guide: File): ByteArray {
        val json = guide.readText()
        val monument = Gson().fromJson(json, MonumentApiEntry::class.java)
        val names = linkedSetOf(monument.imagepath)
        monument.points.forEach { point ->
            names += listOfNotNull(point.imagepath, point.pathaudioguide)
            names += point.images.map { it.path }
        }
        names += monument.recommendeds.map { it.imagepath }

        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("configuration.json"))
            zip.write(json.toByteArray())
            for (name in names) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(File(guide.parentFile, "media/$name").readBytes())
            }
        }
        return bytes.toByteArray()
    }
}
