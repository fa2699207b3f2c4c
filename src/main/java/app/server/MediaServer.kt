/*
 * Runs an HTTP server on the address read from AppPrefs and port 1025 that streams local images,
 * videos and audio to clients. Each route takes the path after its prefix as an absolute file
 * path, and mediaFile accepts it only when its canonical form lies inside shared storage or the
 * app's files. Images are decoded and re-encoded as JPEG in memory, and matching slideshow copies
 * are deleted once read. Videos and audio are streamed whole, or as one requested byte range with
 * a partial-content status. Any other path gets a not-found reply.
 */
package app.server

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.util.Log

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

import fi.iki.elonen.NanoHTTPD
import prefs.AppPrefs

/**
 * The listening host and port are fixed here, and baseUrl repeats the same pair, so a change to
 * either must be made in both places.
 */
class MediaServer(context: Context) : NanoHTTPD(AppPrefs.getServerAddress(), 1025) {
    companion object {
        const val MESSAGE_PREFIX = "Server error: "
        /**
         * Computed once, when the companion object is first initialised, from the address AppPrefs
         * gives at that moment; later preference changes reach it only if it is reassigned.
         */
        var baseUrl = "${AppPrefs.getServerAddress()}:1025"
    }

    /** The app's files, where the slideshow leaves the JPEG copies that it casts. */
    private val copies = context.filesDir.canonicalFile

    /** The folders the routes serve from: the phone's shared storage (every volume's from Android 11) and the copies. */
    private val folders = listOfNotNull(Environment.getExternalStorageDirectory(),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.getStorageDirectory() else null, copies)
        .map { it.canonicalPath + File.separator }

    /** The file a route's path names, when it lies inside one of the folders; else null. */
    private fun mediaFile(path: String): File? = File(path).canonicalFile.takeIf { file -> folders.any { file.path.startsWith(it) } }

    /** Host, port and whether the server is running, for the log. */
    fun describe(): String = "$hostname:$listeningPort alive=${isAlive}"

    /** Closes every connection still open. */
    fun release() {
        closeAllConnections()
    }

    /**
     * Dispatches on the URI prefix. Each media route answers FORBIDDEN when mediaFile rejects the
     * path, before any file is opened.
     */
    override fun serve(session: IHTTPSession): Response {
        val httpSession = session
        val uri = httpSession.uri
        return when {
            uri.startsWith("/images/") -> {
                // The part after the 8-character route prefix is the file path
                val filePath = uri.substring(8)
                // mediaFile resolves ".." and symlinks before a prefix test against folder paths
                // ending in a separator. For example, "/images/sdcard/../../data/x" resolves
                // outside every folder and is refused, and a sibling such as ".../0x" never
                // matches ".../0/".
                val imageFile = mediaFile(filePath) ?: return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "Forbidden")
                // use closes the file stream as soon as decoding ends.
                val bitmap = FileInputStream(imageFile).use { BitmapFactory.decodeStream(it) }
                val stream = ByteArrayOutputStream()
                // Re-encoding at quality 50 into memory gives the exact byte count for
                // Content-Length, but it holds the whole image in memory.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val byteArray = stream.toByteArray()
                val fileLength = byteArray.size.toLong()
                val defaultHeaders: MutableMap<String, String> = HashMap()
                defaultHeaders["Content-Type"] = "image/jpeg"
                defaultHeaders["Content-Length"] = fileLength.toString()
                val absolutePath = imageFile.absolutePath
                // The source is deleted only if its path contains the marker and it sits directly
                // in the app's files folder. Both sides are canonical, so the equality holds. The
                // bytes are already in memory, so this response is still sent in full.
                if (absolutePath.contains("ROKU_SAMPLE_UPLOAD") && imageFile.parentFile == copies) {
                    val isdeleted = imageFile.delete()
                    Log.d("DEL", isdeleted.toString())
                }

                val response = newFixedLengthResponse(Response.Status.OK, "image/jpeg", ByteArrayInputStream(byteArray), fileLength)
                defaultHeaders.entries.forEach { entry ->
                    response.addHeader(entry.key, entry.value)
                }
                response
            }
            uri.startsWith("/videos/") -> {
                val filePath = uri.substring(8)
                val videoFile = mediaFile(filePath) ?: return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "Forbidden")
                val videoInputStream: FileInputStream = FileInputStream(videoFile)
                val videoLength = videoFile.length()
                // NanoHTTPD stores header names in lower case, so the key is "range".
                val httpRange = httpSession.headers["range"]

                if (httpRange != null) {
                    // "bytes=start-end"; a missing or malformed end means up to the last byte
                    val httpRangeParts: List<String> = httpRange.split("=").get(1).split("-")
                    // For a 1000-byte file, "bytes=-300" gives start 700 and end 999. "bytes=200-"
                    // gives start 200, and the empty end fails to parse, so end stays 999.
                    val start = if (httpRangeParts[0].isEmpty()) (videoLength - httpRangeParts[1].toLong()).coerceAtLeast(0) else httpRangeParts.get(0).toLong()
                    var end: Long = videoLength - 1
                    try {
                        end = if (httpRangeParts.size > 1 && httpRangeParts[0].isNotEmpty()) httpRangeParts[1].toLong() else end;
                    } catch (e: NumberFormatException) {
                    }

                    // For a 1000-byte file, "bytes=0-499" gives length 500 and "bytes 0-499/1000".
                    val length = end - start + 1
                    // Skipping positions the stream at start; the fixed length then caps how many
                    // bytes are sent.
                    videoInputStream.skip(start);

                    val response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, "video/mp4", videoInputStream, length)
                    response.addHeader("Content-Length", length.toString())
                    response.addHeader("Content-Range", "bytes $start-$end/$videoLength")
                    response

                } else {
                    // With no Range header, the whole file is sent with status OK.
                    newFixedLengthResponse(Response.Status.OK, "video/mp4", videoInputStream, videoLength)
                }


            }
            // Mirrors the video route with type audio/mpeg, so changes to range handling belong in
            // both branches.
            uri.startsWith("/audios/") -> {
                val filePath = uri.substring(8)
                val audioFile = mediaFile(filePath) ?: return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "Forbidden")
                val audioInputStream: FileInputStream = FileInputStream(audioFile)
                val audioLength = audioFile.length()
                val httpRange = httpSession.headers["range"]

                if (httpRange != null) {
                    val httpRangeParts: List<String> =
                        httpRange.split("=").get(1).split("-")
                    val start = if (httpRangeParts[0].isEmpty()) (audioLength - httpRangeParts[1].toLong()).coerceAtLeast(0) else httpRangeParts.get(0).toLong()
                    var end: Long = audioLength - 1
                    try {
                        end = if (httpRangeParts.size > 1 && httpRangeParts[0].isNotEmpty()) httpRangeParts[1].toLong() else end;
                    } catch (e: NumberFormatException) {
                    }

                    val length = end - start + 1
                    audioInputStream.skip(start);

                    val response =
                        newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, "audio/mpeg", audioInputStream, length)
                    response.addHeader("Content-Length", length.toString())
                    response.addHeader("Content-Range", "bytes $start-$end/$audioLength")
                    response

                } else {
                    newFixedLengthResponse(Response.Status.OK, "audio/mpeg", audioInputStream, audioLength)
                }
            }
            else ->
                newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
        }
    }
}
