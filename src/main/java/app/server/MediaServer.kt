package app.server

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

import app.settings.NetworkSettings
import sf.a_2.k_2
import sf.a_2.l_2
import sf.a_2.m_2

class MediaServer : sf.a_2(NetworkSettings.getHostAddress()) {
    companion object {
        var baseUrl = "${NetworkSettings.getHostAddress()}1025"
    }

    override fun i(session: l_2?): m_2 {
        val httpSession = session!! as k_2
        val uri = httpSession.f
        return when {
            uri.startsWith("/images/") -> {
                // The part after the 8-character route prefix is the file path
                val filePath = uri.substring(8)
                val imageFile = File(filePath)
                val bitmap = BitmapFactory.decodeStream(FileInputStream(imageFile))
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val byteArray = stream.toByteArray()
                val fileLength = byteArray.size.toLong()
                val defaultHeaders: MutableMap<String, String> = HashMap()
                defaultHeaders["Content-Type"] = "image/jpeg"
                defaultHeaders["Content-Length"] = fileLength.toString()
                val absolutePath = imageFile.absolutePath
                if (absolutePath.contains("ROKU_SAMPLE_UPLOAD")) {
                    val isdeleted = imageFile.delete()
                    Log.d("DEL", isdeleted.toString())
                }

                val response = g(m_2.d.OK, "image/jpeg", ByteArrayInputStream(byteArray), fileLength)
                defaultHeaders.entries.forEach { entry ->
                    response.b(entry.key, entry.value)
                }
                response
            }
            uri.startsWith("/videos/") -> {
                val filePath = uri.substring(8)
                val videoFile = File(filePath)
                val videoInputStream: FileInputStream = FileInputStream(videoFile)
                val videoLength = videoFile.length()
                val httpRange = httpSession.i["range"]

                if (httpRange != null) {
                    // "bytes=start-end"; a missing or malformed end means up to the last byte
                    val httpRangeParts: List<String> = httpRange.split("=").get(1).split("-")
                    val start = httpRangeParts.get(0).toLong()
                    var end: Long = videoLength - 1
                    try {
                        end = if (httpRangeParts.size > 1) httpRangeParts[1].toLong() else end;
                    } catch (e: NumberFormatException) {
                    }

                    val length = end - start + 1
                    videoInputStream.skip(start);

                    val response = g(m_2.d.PARTIAL_CONTENT, "video/mp4", videoInputStream, length)
                    response.b("Content-Length", length.toString())
                    response.b("Content-Range", "bytes $start-$end/$videoLength")
                    response

                } else {
                    g(m_2.d.OK, "video/mp4", videoInputStream, videoLength)
                }


            }
            uri.startsWith("/audios/") -> {
                val filePath = uri.substring(8)
                val audioFile = File(filePath)
                val audioInputStream: FileInputStream = FileInputStream(audioFile)
                val audioLength = audioFile.length()
                val httpRange = httpSession.i["range"]

                if (httpRange != null) {
                    val httpRangeParts: List<String> =
                        httpRange.split("=").get(1).split("-")
                    val start = httpRangeParts.get(0).toLong()
                    var end: Long = audioLength - 1
                    try {
                        end = if (httpRangeParts.size > 1) httpRangeParts[1].toLong() else end;
                    } catch (e: NumberFormatException) {
                    }

                    val length = end - start + 1
                    audioInputStream.skip(start);

                    val response =
                        g(m_2.d.PARTIAL_CONTENT, "audio/mpeg", audioInputStream, length)
                    response.b("Content-Length", length.toString())
                    response.b("Content-Range", "bytes $start-$end/$audioLength")
                    response

                } else {
                    g(m_2.d.OK, "audio/mpeg", audioInputStream, audioLength)
                }
            }
            else ->
                f(m_2.d.NOT_FOUND, "Not Found");
        }
    }
}
