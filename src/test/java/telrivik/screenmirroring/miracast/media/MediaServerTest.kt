package telrivik.screenmirroring.miracast.media

import android.os.Environment
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class MediaServerTest {

    private var port = 0

    private fun get(path: String, range: String? = null): HttpURLConnection =
        (URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection).apply {
            range?.let { setRequestProperty("Range", it) }
        }

    @Test
    fun mainActivityRunsTheServerWithTheNetworkAndItServesFilesAndRanges() {
        val activity = AppRunner.launch() as MainActivity
        val server = activity.server
        AppRunner.offline(); AppRunner.settle()
        assertFalse(server.isAlive)
        // The server binds the device's Wi-Fi address on 1025; here it gets the loopback address and
        // a free port, as an earlier app instance in this JVM may still hold 1025.
        fun field(name: String) = NanoHTTPD::class.java.getDeclaredField(name).apply { isAccessible = true }
        assertEquals(1025, field("myPort").getInt(server))
        field("myPort").setInt(server, 0)
        field("hostname").set(server, "127.0.0.1")
        AppRunner.online(); AppRunner.settle()
        assertTrue(server.isAlive)
        port = server.listeningPort
        try {
            val data = ByteArray(100) { it.toByte() }
            // One of the phone's files, in its shared storage.
            val file = File.createTempFile("clip", ".mp4", Environment.getExternalStorageDirectory()).apply { writeBytes(data); deleteOnExit() }

            val full = get("/videos/${file.absolutePath}")
            assertEquals(200, full.responseCode)
            assertArrayEquals(data, full.inputStream.readBytes())

            val part = get("/audios/${file.absolutePath}", "bytes=10-19")
            assertEquals(206, part.responseCode)
            assertEquals("bytes 10-19/100", part.getHeaderField("Content-Range"))
            assertArrayEquals(data.copyOfRange(10, 20), part.inputStream.readBytes())
            // A suffix range asks for the last N bytes.
            for (route in listOf("videos", "audios")) {
                val tail = get("/$route/${file.absolutePath}", "bytes=-10")
                assertEquals(206, tail.responseCode)
                assertEquals("bytes 90-99/100", tail.getHeaderField("Content-Range"))
                assertArrayEquals(data.copyOfRange(90, 100), tail.inputStream.readBytes())
            }

            // A missing file fails inside serve(), which NanoHTTPD answers with an internal error.
            assertEquals(500, get("/videos/${file.absolutePath}.missing").responseCode)
            assertEquals(404, get("/music/${file.absolutePath}").responseCode)
            // A file outside the phone's media folders, named directly or by climbing out of one, is refused on every route.
            val outside = File.createTempFile("secret", ".jpg").apply { writeBytes(data); deleteOnExit() }
            for (route in listOf("images", "videos", "audios")) {
                assertEquals(403, get("/$route/${outside.absolutePath}").responseCode)
                assertEquals(403, get("/$route/${file.parent}/${file.parentFile.toPath().relativize(outside.toPath())}").responseCode)
            }
        } finally {
            AppRunner.offline(); AppRunner.settle()
        }
    }
}
